/*
 * Account callback that, for a non-null account, refreshes the scene activity's empty view,
 * nickname label, avatar and post button.
 */
package com.ralrazo.scenelib.activity;

import com.ralrazo.scenelib.common.AvatarLoader;
import com.nd.rj.common.account2.AccountCallback;
import com.nd.rj.common.account.UserAccount;

class SceneSyncCallback implements AccountCallback {

	final SceneActivity activity;
	SceneSyncCallback(SceneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onUserChanged(UserAccount account) {

		if (account != null) {
			activity.updateEmptyView();
			activity.showUserLabel(account.getUserNickName());
			AvatarLoader.loadAvatar(activity.imageLoader, activity.avatarView, account.getUapUid());
			activity.showPostButton();
		}
		// The flag is cleared even when account is null, so a sync without an account still ends
		// the loading state.
		activity.loading = false;
	}

}
