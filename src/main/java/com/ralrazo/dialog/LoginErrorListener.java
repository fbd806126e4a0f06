/*
 * Handles the platform's result after an account switch. Code 0 starts the same account fetch used
 * by the other logins. Any other code shows a failure toast with the code and reports a null user
 * to the caller's callback.
 */
package com.ralrazo.dialog;

import android.content.Context;
import android.widget.Toast;

import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.rj.common.account2.AccountCallback;

class LoginErrorListener implements NdMiscCallbackListener.OnLoginProcessListener
{
    private final Context context;
    final LoginManager owner;
    private final AccountCallback listener;

    LoginErrorListener(LoginManager loginmanager, Context context, AccountCallback listener) {
        owner = loginmanager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onLoginProcess(int errorCode) {
        switch(errorCode)
        {
            case 0:
                owner.fetchAccountInfo(context,listener);
                break;
            default:
                String loginFailMsg = "登录失败，错误代码：" + errorCode;
                // Code -12 is still treated as a failure and still reports null, but it shows no
                // toast.
                if (errorCode != -12) {
                    Toast.makeText(context, loginFailMsg, Toast.LENGTH_SHORT).show();
                }
                if (listener != null) {
                    listener.onUserChanged(null);
                }
            break;
        }

    }
}
