package com.ralrazo.scenelib.activity;

import android.content.DialogInterface;

/** "Cancel posting?" answered no: the dialog closes and editing goes on. */
class KeepEditingListener implements DialogInterface.OnClickListener {
	final ScenePostActivity activity;

	KeepEditingListener(ScenePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
