/*
 * Replays a click on the stored view after the account changes, so a tap that needed a login
 * carries on once signed in. It checks the login manager rather than the passed account, and does
 * nothing while still logged out.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import android.view.View;

import com.ralrazo.dialog.LoginManager;
import com.nd.rj.common.account2.AccountCallback;
import com.nd.rj.common.account.UserAccount;

class LoginStatusCallback implements AccountCallback {
    final SceneDetailPresenterView outer;
    private final View view;

    LoginStatusCallback(SceneDetailPresenterView outer, View view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void onUserChanged(UserAccount account) {
        if (LoginManager.getInstance(outer.context).isAccountLogin()) {
            outer.onClick(view);
        }
    }
}
