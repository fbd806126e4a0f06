/*
 * Runs on the thread that created it and turns AccountInfoTask's codes into the end of a login.
 * Code 0 hands the manager's account field and stored context to onAccountLoaded. Code 1 dismisses
 * progress, reports null to the callback and shows a failure toast. Other codes are ignored.
 */
package com.ralrazo.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.rj.common.account2.AccountCallback;

class LoginMessageHandler extends Handler {
    final LoginManager owner;
    private final AccountCallback listener;
    private final Context context;

    LoginMessageHandler(LoginManager loginManager, AccountCallback listener, Context context) {
        super();
        owner = loginManager;
        this.listener = listener;
        this.context = context;
    }
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // The account and context come from the manager's fields, not from the message,
                // which carries none.
                owner.onAccountLoaded(owner.context,owner.account, listener);
                break;
            case 1:
                owner.dismissProgress();
                if (listener != null) {
                    listener.onUserChanged(null);
                }
                Toast.makeText(context, "登录失败！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
