/*
 * Cancel handler for the delete confirmation dialog; onClick does nothing, so the task, the list
 * and the files stay untouched.
 */
package com.nd.hilauncherdev.lib.theme.view;

import android.content.DialogInterface;

/**
 * 取消删除
 */
class CancelClickListener implements DialogInterface.OnClickListener {

	final DownTaskView view;

	CancelClickListener( DownTaskView view ) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
