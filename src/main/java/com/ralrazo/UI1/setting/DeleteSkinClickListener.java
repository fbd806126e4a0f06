/*
 * Dialog button handler that starts a DeleteSkinTask for the intro screen's skin, then dismisses
 * the dialog without waiting for the task.
 */
package com.ralrazo.UI1.setting;

import android.content.DialogInterface;

class DeleteSkinClickListener implements DialogInterface.OnClickListener{

	final UIWidgetSkinIntroAty activity;
	
	DeleteSkinClickListener(final UIWidgetSkinIntroAty activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new DeleteSkinTask(activity).start();
		dialog.dismiss();
	}

}
