package com.ralrazo.scenelib.activity;

import android.view.View;

/** The hot list screen's back button: closes the screen. */
class HotBackClickListener implements View.OnClickListener {
	final SceneHotActivity activity;

	HotBackClickListener(SceneHotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
