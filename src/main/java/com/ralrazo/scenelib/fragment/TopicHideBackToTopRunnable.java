package com.ralrazo.scenelib.fragment;

import android.view.View;

/** Hides the topic list's back-to-top button (posted 2 s after the finger lifts). */
class TopicHideBackToTopRunnable implements Runnable {
	final BaseDataTopicListFragment fragment;

	TopicHideBackToTopRunnable(BaseDataTopicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.backToTopView.setVisibility(View.GONE);
	}
}
