/*
 * Click handler that closes the help screen via finishWithResult, the same action as the back
 * listener.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

class HelpInfoClickListener implements View.OnClickListener {

	final UIHelpInfoAty activity;
	
	HelpInfoClickListener(final UIHelpInfoAty activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finishWithResult();
	}
}
