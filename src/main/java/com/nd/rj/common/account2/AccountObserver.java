/*
 * Declares an empty interface, so implementing it adds a type but no required methods.
 */
package com.nd.rj.common.account2;

public interface AccountObserver {
}
