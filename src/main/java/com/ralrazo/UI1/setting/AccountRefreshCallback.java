/*
 * Account callback that always hides the activity's progress indicator first, then, only for a
 * non-null user, shows the user name and opens password management.
 */
package com.ralrazo.UI1.setting;

import com.nd.rj.common.account2.AccountCallback;
import com.nd.rj.common.account.UserAccount;

class AccountRefreshCallback implements AccountCallback {

	final UISettingAccountMngAty activity;
	
	AccountRefreshCallback(final UISettingAccountMngAty activity){
		this.activity = activity;
	}
	@Override
	public void onUserChanged(UserAccount user) {
		activity.dismissProgress();
		if (null != user) {
			activity.accountName.setText(user.getUserName());
			activity.openPassManage();
		}
	
	}
}
