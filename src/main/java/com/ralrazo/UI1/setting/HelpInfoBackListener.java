/*
 * Back-button click handler for the help screen; it ends the screen through finishWithResult.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

class HelpInfoBackListener implements View.OnClickListener {

	final UIHelpInfoAty activity;
	
	HelpInfoBackListener(final UIHelpInfoAty activity){
		this.activity = activity;
	}
	

	@Override
	public void onClick(View v) {
		activity.finishWithResult();
	}
}
