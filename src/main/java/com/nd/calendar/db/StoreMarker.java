/*
 * Declares an empty marker interface that has no methods to implement.
 */
package com.nd.calendar.db;

public interface StoreMarker {}
