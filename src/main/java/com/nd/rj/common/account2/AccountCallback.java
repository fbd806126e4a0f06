/*
 * Single-method listener that its caller hands a UserAccount.
 */
package com.nd.rj.common.account2;

import com.nd.rj.common.account.UserAccount;

public interface AccountCallback {
    void onUserChanged(UserAccount user);
}
