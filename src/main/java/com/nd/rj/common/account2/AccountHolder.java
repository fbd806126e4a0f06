/*
 * Holds static callback and observer slots, both starting null.
 */
package com.nd.rj.common.account2;

public class AccountHolder {
    private static AccountCallback callback = null;
    private static AccountObserver observer = null;

    public AccountHolder() {
    }
}
