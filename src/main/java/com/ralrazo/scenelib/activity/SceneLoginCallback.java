/*
 * Account callback that closes the login progress and, when an account is returned, starts
 * SceneUserSettingAty from the stored context. With a null account only the progress is dismissed.
 */
package com.ralrazo.scenelib.activity;

import android.content.Context;
import android.content.Intent;

import com.ralrazo.dialog.LoginManager;
import com.nd.rj.common.account2.AccountCallback;
import com.nd.rj.common.account.UserAccount;

class SceneLoginCallback implements AccountCallback {

	private final LoginManager loginManager;
	private final Context context;
	SceneLoginCallback(LoginManager loginManager, Context ctx) {
		this.loginManager = loginManager;
		this.context = ctx;
	}

	@Override
	public void onUserChanged(UserAccount account) {
		loginManager.dismissProgress();
		if (account != null) {
			Intent intent = new Intent(context, SceneUserSettingAty.class);
			context.startActivity(intent);
		}
	}

}
