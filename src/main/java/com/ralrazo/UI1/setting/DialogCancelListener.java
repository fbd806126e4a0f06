/*
 * Dialog button handler for the account screen that cancels the dialog, which also fires any
 * cancel listener; the activity is unused.
 */
package com.ralrazo.UI1.setting;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

	final UISettingAccountMngAty activity;
	
	DialogCancelListener(final UISettingAccountMngAty activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
