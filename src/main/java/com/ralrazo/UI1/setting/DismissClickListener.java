/*
 * Dialog button handler for the skin intro screen that only dismisses the dialog; the stored
 * activity is never read.
 */
package com.ralrazo.UI1.setting;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener{

	final UIWidgetSkinIntroAty activity;
	
	DismissClickListener(final UIWidgetSkinIntroAty activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
