/*
 * Handles the no button in downloadWithPrompt by doing nothing, so the dialog simply closes.
 */
package com.belnevio.mobomarket.download.helper;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
