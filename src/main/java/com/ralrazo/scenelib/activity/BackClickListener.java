package com.ralrazo.scenelib.activity;

import android.view.View;

/** The topic screen's back button: closes the screen. */
class BackClickListener implements View.OnClickListener {
	final SceneTopicActivity activity;

	BackClickListener(SceneTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
