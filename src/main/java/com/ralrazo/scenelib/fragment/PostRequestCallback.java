/*
 * Account callback that finishes a login. It always dismisses the login progress, and when a user
 * account is returned it notifies the post fragment and starts a scene list task.
 */
package com.ralrazo.scenelib.fragment;

import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.data.SceneListTask;
import com.nd.rj.common.account2.AccountCallback;
import com.nd.rj.common.account.UserAccount;

class PostRequestCallback implements AccountCallback {
		final BasePostFragment fragment;
		PostRequestCallback(BasePostFragment fragment, LoginManager manager){
			this.fragment = fragment;
			this.loginManager = manager;
		}
		private final LoginManager loginManager;
		@Override
		public void onUserChanged(UserAccount userInfo) {
			loginManager.dismissProgress();
			if (userInfo != null) {
				fragment.onLoginSuccess();
				new SceneListTask(fragment.getActivity()).start();
			}
		}
	}
