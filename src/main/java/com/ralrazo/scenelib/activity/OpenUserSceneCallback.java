/*
 * Account callback that closes the login progress and, when an account is present, opens
 * UserSceneActivity. A null account only dismisses the progress.
 */
package com.ralrazo.scenelib.activity;

import android.content.Intent;

import com.nd.rj.common.account2.AccountCallback;
import com.nd.rj.common.account.UserAccount;

class OpenUserSceneCallback implements AccountCallback {

	final SceneActivity activity;
	OpenUserSceneCallback(SceneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onUserChanged(UserAccount account) {
		activity.userManager.dismissProgress();
		if (account != null) {
			Intent intent = new Intent(activity.activityContext, UserSceneActivity.class);
			activity.startActivity(intent);
		}
	}
}
