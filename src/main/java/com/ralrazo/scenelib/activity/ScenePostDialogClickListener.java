package com.ralrazo.scenelib.activity;

import android.content.DialogInterface;

import com.ralrazo.scenelib.common.SceneDeleteHelper;

class ScenePostDialogClickListener implements DialogInterface.OnClickListener {
	final ScenePostActivity activity;
	private final ScenePostCallback callback;

	ScenePostDialogClickListener(ScenePostActivity activity, ScenePostCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_POSITIVE:
			// Falls through into default once the drafts are cleared.
			SceneDeleteHelper.clearDrafts(activity.activityContext);
		default:
			break;
		}
		callback.onDone();
	}
}
