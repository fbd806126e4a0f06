/*
 * Opens TopicHistoryActivity from the topic screen, building the intent with the activity's stored
 * context.
 */
package com.ralrazo.scenelib.activity;

import android.content.Intent;
import android.view.View;

class SceneTopicHistoryClickListener implements View.OnClickListener {
	final SceneTopicActivity activity;

	SceneTopicHistoryClickListener(SceneTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activityContext, TopicHistoryActivity.class);
		activity.startActivity(intent);
	}
}
