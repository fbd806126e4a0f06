/*
 * Receives the outcome of loginChecked's platform login and routes it: success leads to
 * fetchAccountInfo, and failure leads to a toast and a null callback. autoLogin holds
 * loginChecked's needdefaultLogin value. When it is false and the platform is still in guest mode
 * after success, loginChecked runs again, which opens the forced login prompt.
 */
package com.ralrazo.dialog;

import android.content.Context;
import android.widget.Toast;

import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.rj.common.account2.AccountCallback;

class LoginResultListener implements NdMiscCallbackListener.OnLoginProcessListener {
    final LoginManager owner;
    private final Context context;
    private final AccountCallback listener;
    private final boolean autoLogin;

    LoginResultListener(LoginManager loginManager, Context context, AccountCallback listener, boolean autoLogin) {
        owner = loginManager;
        this.context = context;
        this.listener = listener;
        this.autoLogin = autoLogin;
    }

    @Override
    public void onLoginProcess(int errorCode) {
        switch (errorCode) {
            case 0:
                // Example: loginDefault passes false. If the platform reports guest mode after
                // success, the prompt login starts again instead of the account fetch.
                if (!autoLogin && owner.isGuestLogin()) {
                    // 手动登陆且是游客模式，进行强制登陆，提示绑定
                    owner.loginChecked(context, listener, autoLogin);
                } else {
                    owner.fetchAccountInfo(context, listener);
                }
                break;
            // Code -31 also fetches account info, like success, but skips the guest check.
            case -31:
                owner.fetchAccountInfo(context,listener);
                break;
            default:
                String loginFailMsg = "登录失败，错误代码：" + errorCode;
                // Code -12 fails without a toast but still reaches the null callback below.
                if(errorCode!=-12)
                {
                    Toast.makeText(context, loginFailMsg, Toast.LENGTH_SHORT).show();
                }
                // A failed manual login in guest mode with no account logs the platform
                // session out.
                if (!autoLogin && owner.isGuestLogin() && owner.account == null) {
                    owner.logoutPlatform(context);
                }
                if (listener != null) {
                    listener.onUserChanged(null);
                }
                break;
        }
    }
}
