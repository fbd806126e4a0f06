/*
 * Account callback that closes the progress and, when an account is present, removes the date
 * footer from the list and reloads the scenes from the activity's launching intent.
 */
package com.ralrazo.scenelib.activity;


import com.nd.rj.common.account2.AccountCallback;
import com.nd.rj.common.account.UserAccount;

class UserSceneRefreshCallback implements AccountCallback {

	final UserSceneActivity activity;
	UserSceneRefreshCallback(UserSceneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onUserChanged(UserAccount account) {
		activity.userManager.dismissProgress();
		if (account != null) {
			activity.sceneListView.getRefreshableView().removeFooterView(activity.dateFooter);
			activity.dateFooter = null;
			activity.loadScenes(activity.getIntent());
		}
	}

}
