/*
 * Dialog button handler for the widget skin intro screen that only dismisses the dialog; the
 * stored activity is not used.
 */
package com.ralrazo.UI1.setting;

import android.content.DialogInterface;

class CloseClickListener implements DialogInterface.OnClickListener{
	
	final UIWidgetSkinIntroAty activity;
	
    CloseClickListener(final UIWidgetSkinIntroAty activity){
    	this.activity = activity;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
