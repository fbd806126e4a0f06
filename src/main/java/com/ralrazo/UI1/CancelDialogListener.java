/*
 * Dialog button handler that cancels its dialog, whichever button was pressed.
 */
package com.ralrazo.UI1;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
