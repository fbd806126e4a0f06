/*
 * Shows the topic history screen. On creation it logs an analytics event and sets a layout that
 * holds the TopicHistoryFragment. It then keeps a reference to that fragment and wires the top bar
 * back button to TopicHistoryClickListener.
 */
package com.ralrazo.scenelib.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ralrazo.UI1.R;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.scenelib.fragment.TopicHistoryFragment;

public class TopicHistoryActivity extends BaseSceneActivity {

	private TopicHistoryFragment historyFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CalendarAnalytics.trackEvent(this, 180406);
		setContentView(R.layout.aty_topic_history);
		initViews();
	}

	private void initViews() {
		FragmentManager fm = getSupportFragmentManager();
		// This lookup relies on setContentView having already run in onCreate.
		historyFragment = (TopicHistoryFragment) fm.findFragmentById(R.id.topic_history_fragment);

		View topBarBack = findViewById(R.id.top_bar_back);
		topBarBack.setOnClickListener(new TopicHistoryClickListener(this));
	}

}
