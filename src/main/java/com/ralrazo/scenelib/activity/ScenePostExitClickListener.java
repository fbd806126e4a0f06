/*
 * Handles a dialog click for leaving the posting screen, whatever button was pressed. If the
 * activity holds content, it saves through saveAndExit with an ExitCallback; otherwise it finishes
 * at once with RESULT_OK.
 */
package com.ralrazo.scenelib.activity;

import android.app.Activity;
import android.content.DialogInterface;

class ScenePostExitClickListener implements DialogInterface.OnClickListener {
	final ScenePostActivity activity;

	ScenePostExitClickListener(ScenePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!activity.isEmpty()) {
			ExitCallback callback = new ExitCallback(this);
			activity.saveAndExit(callback);
		} else {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
