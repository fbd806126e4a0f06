/*
 * Account callback that always hides the progress indicator first, then, when a user is delivered,
 * shows its name and opens the personal-info screen.
 */
package com.ralrazo.UI1.setting;

import com.nd.rj.common.account2.AccountCallback;
import com.nd.rj.common.account.UserAccount;

class AccountUpdateCallback implements AccountCallback {

	final UISettingAccountMngAty activity;
	
	AccountUpdateCallback(final UISettingAccountMngAty activity){
		this.activity = activity;
	}
	@Override
	public void onUserChanged(UserAccount user) {
		activity.dismissProgress();
		if (null != user) {
			activity.accountName.setText(user.getUserName());
			activity.openPersonInfo();
		}
	}
}
