/*
 * Shows the hot-list ranking: it logs an analytics event, inflates the layout, finds the
 * HotListFragment, wires the back button through HotBackClickListener and starts a
 * HotListLoadTask.
 */
package com.ralrazo.scenelib.activity;

import android.os.Bundle;

import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.scenelib.fragment.HotListFragment;
import com.ralrazo.scenelib.model.AdLayout;

/**
 * 热钩榜排行版界面
 *
 */
public class SceneHotActivity extends  BaseSceneActivity{

	/**
	 * 容器控件
	 */
	HotListFragment hotListFragment;
	AdLayout sceneStore; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CalendarAnalytics.trackEvent(this, 130203);
		setContentView(R.layout.scene_activity_hot_list);
		initViews();
		(new HotListLoadTask(this)).execute();
	}
	
	private void initViews(){
		hotListFragment = (HotListFragment)getSupportFragmentManager().findFragmentById(R.id.scene_hot_fragment);
		// A dedicated listener object handles the back tap, because this activity does not
		// implement a click listener itself.
		findViewById(R.id.scene_hot_back).setOnClickListener(new HotBackClickListener(this));
	}
}
