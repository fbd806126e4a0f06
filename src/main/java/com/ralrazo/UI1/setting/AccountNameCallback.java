/*
 * Account callback that copies a changed user's name into the account-management screen's name
 * label; a null user leaves the label as it was.
 */
package com.ralrazo.UI1.setting;

import com.nd.rj.common.account2.AccountCallback;
import com.nd.rj.common.account.UserAccount;

class AccountNameCallback implements AccountCallback {

	final UISettingAccountMngAty activity;
	
	AccountNameCallback(final UISettingAccountMngAty activity){
		this.activity = activity;
	}
	@Override
	public void onUserChanged(UserAccount user) {
		if (null != user) {
			activity.accountName.setText(user.getUserName());
		}
		
	}
}
