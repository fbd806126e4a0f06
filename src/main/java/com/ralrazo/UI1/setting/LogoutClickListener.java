/*
 * Confirm-logout button handler that cancels the dialog, logs out through the LoginManager
 * instance, then sends the account screen to its platform login.
 */
package com.ralrazo.UI1.setting;

import android.content.DialogInterface;

import com.ralrazo.dialog.LoginManager;

class LogoutClickListener implements DialogInterface.OnClickListener {
	
	final UISettingAccountMngAty activity;
	
	LogoutClickListener(final UISettingAccountMngAty activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		LoginManager.getInstance(activity).logout(activity);
		activity.loginPlatform();
	}

}
