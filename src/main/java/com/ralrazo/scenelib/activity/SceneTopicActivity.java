/*
 * Topic detail screen: takes the topic from the "topic" extra and a string from "ActionUrl", wires
 * the title and the back and history views when a topic came in, then starts a TopicLoadTask
 * unless adLayout is already set. The detail content sits in the layout's TopicDetailFragment,
 * held in detailFragment.
 */
package com.ralrazo.scenelib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.scenelib.fragment.TopicDetailFragment;
import com.ralrazo.scenelib.model.AdLayout;
import com.ralrazo.scenelib.model.TopicInfo;

public class SceneTopicActivity extends BasePostSceneActivity {

	TopicDetailFragment detailFragment;
	TopicInfo topicInfo;
	AdLayout adLayout;
	String actionUrl;

	/**
	 * Without a topic nothing is wired, so the back and history views get no click listeners.
	 */
	final void initViews() {
		if (topicInfo != null) {

			showTitle();
			detailFragment = (TopicDetailFragment) getSupportFragmentManager()
					.findFragmentById(R.id.TopicDetailFragment);
			findViewById(R.id.scene_back).setOnClickListener(
					new BackClickListener(this));

			findViewById(R.id.scene_topic_history).setOnClickListener(new SceneTopicHistoryClickListener(this));
		}
	}

	private void showTitle() {
		if (topicInfo != null) {
			// Topics of status 1 keep the layout's title and history button. Others show the
			// topic title and hide history.
			if (topicInfo.status != 1) {
				TextView titleView = (TextView) findViewById(R.id.scene_title);
				titleView.setText(topicInfo.title);

				findViewById(R.id.scene_topic_history).setVisibility(
						View.INVISIBLE);
			}
		}
	}

	public TopicInfo getTopicInfo() {
		return topicInfo;
	}

	/**
	 * Starts a new TopicLoadTask only while adLayout is null; once it holds a value, calls do
	 * nothing.
	 */
	public void loadTopic() {
		if (adLayout == null) {
			TopicLoadTask topicLoadTask = new TopicLoadTask(this);
			topicLoadTask.execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 记录统计
		CalendarAnalytics.trackEvent(this, 180401);

		this.topicInfo = getIntent().getParcelableExtra("topic");
		actionUrl = getIntent().getStringExtra("ActionUrl");
		setContentView(R.layout.scene_topic_details_main);
		initViews();
		loadTopic();
	}

}
