/*
 * Hides the message screen's loading panel when run; MsgCountTask posts it with a one-second delay
 * after a successful count load.
 */
package com.ralrazo.scenelib.activity;

import android.view.View;

import com.ralrazo.UI.R;

class MsgHideLoadingRunnable implements Runnable {
	final MsgCountTask task;

	MsgHideLoadingRunnable(MsgCountTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.findViewById(R.id.loading_panel).setVisibility(View.GONE);
	}
}
