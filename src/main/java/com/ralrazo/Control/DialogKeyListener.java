/*
 * Key handler for a SyncProgressTask dialog. Back dismisses the dialog and cancels the task,
 * search is swallowed, and all other keys pass through.
 */
package com.ralrazo.Control;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener
implements DialogInterface.OnKeyListener
{
	final SyncProgressTask owner;

	DialogKeyListener(SyncProgressTask owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true consumes the key. The dialog is built non-cancelable, so back reaches the
		// task only through this listener.
		boolean rt = true;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_SEARCH:
			break;
		case KeyEvent.KEYCODE_BACK:
			owner.dismissAndFinish();
			break;
		default:
			rt = false;
		}
		return rt;
	}
}
