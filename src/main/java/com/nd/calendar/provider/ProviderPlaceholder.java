/*
 * An empty public class with no fields or methods.
 */
package com.nd.calendar.provider;

public class ProviderPlaceholder {}
