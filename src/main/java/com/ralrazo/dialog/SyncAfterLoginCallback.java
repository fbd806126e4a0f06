/*
 * Connects loginAndSync to a new sync. When the login result arrives, it dismisses the progress
 * dialog and, only for a non-null account, calls startSync again with the original sync callback.
 * A null account ends the chain, and the sync callback is not notified.
 */
package com.ralrazo.dialog;

import android.content.Context;

import com.ralrazo.Control.TaskListener;
import com.nd.rj.common.account2.AccountCallback;
import com.nd.rj.common.account.UserAccount;

class SyncAfterLoginCallback implements AccountCallback  {
    final LoginManager owner;
    private final Context context;
    private final TaskListener syncCallback;

    SyncAfterLoginCallback(LoginManager loginManager, Context context, TaskListener syncCallback) {
        owner = loginManager;
        this.context = context;
        this.syncCallback = syncCallback;
    }

    @Override
    public void onUserChanged(UserAccount ac) {
        owner.dismissProgress();
        if (ac != null) {
            owner.startSync(context,syncCallback);
        }
    }
}
