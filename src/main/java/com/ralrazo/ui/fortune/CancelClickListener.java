/*
 * Dialog button listener that only cancels the dialog; the personal info screen and its data stay
 * as they are.
 */
package com.ralrazo.ui.fortune;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final UIPersonalInfoAty owner;

	CancelClickListener(UIPersonalInfoAty owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
