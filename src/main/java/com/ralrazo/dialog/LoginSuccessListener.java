/*
 * Receives the result of loginWithPlatform's silent login. Code 0 fetches account info through
 * LoginManager, and any other code reports a null user to the callback when one was given. No
 * toast is shown here.
 */
package com.ralrazo.dialog;

import android.content.Context;

import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.rj.common.account2.AccountCallback;

class LoginSuccessListener implements NdMiscCallbackListener.OnLoginProcessListener {
    final LoginManager owner;
    private final Context context;
    private final AccountCallback listener;

    LoginSuccessListener(LoginManager loginManager, Context context, AccountCallback listener) {
        owner = loginManager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onLoginProcess(int i) {
        if (i == 0) {
            owner.fetchAccountInfo(context, listener);
        } else if(listener!=null){
            listener.onUserChanged(null);
        }
    }
}
