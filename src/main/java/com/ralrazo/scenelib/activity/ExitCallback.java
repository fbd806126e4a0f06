package com.ralrazo.scenelib.activity;

import android.app.Activity;

/** After the unsent post was kept, the post screen closes without reopening the picker. */
class ExitCallback implements ScenePostCallback {
	final ScenePostExitClickListener listener;

	ExitCallback(ScenePostExitClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDone() {
		listener.activity.setResult(Activity.RESULT_OK);
		listener.activity.finish();
	}
}
