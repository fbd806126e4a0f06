package com.ralrazo.scenelib.activity;

import android.view.View;

/** The hot list screen's back button: closes the screen. */
class BackClickListener2 implements View.OnClickListener {
	final SceneHotActivity activity;

	BackClickListener2(SceneHotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
