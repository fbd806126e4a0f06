/*
 * Cancel-button handler for a SyncProgressTask dialog; a click dismisses the dialog and cancels
 * its owning task.
 */
package com.ralrazo.Control;

import android.content.DialogInterface;

class DialogCancelListener
implements DialogInterface.OnClickListener
{
	final SyncProgressTask owner;

	DialogCancelListener(SyncProgressTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.dismissAndFinish();
	}
}
