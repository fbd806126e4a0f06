/*
 * Registered by loginChecked on the platform. When the SDK reports an invalid session, it passes
 * null to that login's callback and changes no LoginManager state.
 */
package com.ralrazo.dialog;

import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.rj.common.account2.AccountCallback;

class SessionInvalidListener implements NdMiscCallbackListener.OnSessionInvalidListener {
    final LoginManager owner;
    private final AccountCallback listener;

    SessionInvalidListener(LoginManager loginManager, AccountCallback listener) {
        owner = loginManager;
        this.listener = listener;
    }

    @Override
    public void onSessionInvalid() {
        if(listener!=null){
            listener.onUserChanged(null);
        }
    }
}
