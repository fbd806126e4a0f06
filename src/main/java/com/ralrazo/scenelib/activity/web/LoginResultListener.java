/*
 * After an account change, hides the login progress. Only when an account is now present does it
 * post message 2, so the page reloads on the script handler's thread, and then show a success
 * toast.
 */
package com.ralrazo.scenelib.activity.web;

import com.ralrazo.dialog.LoginManager;
import com.nd.rj.common.account2.AccountCallback;
import com.nd.rj.common.account.UserAccount;

/**
 * 用于处理登录后的一系列操作
 */
class LoginResultListener implements AccountCallback {
	final BaseJavaScript script;
	private final LoginManager sessionHandler;

	LoginResultListener(BaseJavaScript script, LoginManager sessionHandler) {
		this.script = script;
		this.sessionHandler = sessionHandler;
	}

	@Override
	public void onUserChanged(UserAccount userAccount) {
		sessionHandler.dismissProgress();
		if (userAccount != null) {
			script.handler.sendEmptyMessage(2);
			script.showToast("登录成功");
		}
	}
}
