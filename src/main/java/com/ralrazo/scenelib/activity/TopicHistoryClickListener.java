package com.ralrazo.scenelib.activity;

import android.view.View;

/** The topic history screen's back button: closes the screen. */
class TopicHistoryClickListener implements View.OnClickListener {
	final TopicHistoryActivity activity;

	TopicHistoryClickListener(TopicHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
