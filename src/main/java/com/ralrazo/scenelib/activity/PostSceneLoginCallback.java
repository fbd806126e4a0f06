/*
 * Handles the result of a login started from the scene posting screen. It always dismisses the
 * progress dialog. Only when an account comes back does it open image picking and start a scene
 * list load.
 */
package com.ralrazo.scenelib.activity;

import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.data.SceneListTask;
import com.nd.rj.common.account2.AccountCallback;
import com.nd.rj.common.account.UserAccount;

class PostSceneLoginCallback implements AccountCallback {
	final BasePostSceneActivity activity;
	private final LoginManager loginManager;

	PostSceneLoginCallback(BasePostSceneActivity activity, LoginManager loginManager) {
		this.activity = activity;
		this.loginManager = loginManager;
	}

	@Override
	public void onUserChanged(UserAccount account) {
		loginManager.dismissProgress();
		if (account != null) {
			activity.pickImage();
			SceneListTask task = new SceneListTask(activity);
			task.start();
		}
	}
}
