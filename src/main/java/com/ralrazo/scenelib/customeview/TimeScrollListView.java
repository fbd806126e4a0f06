package com.ralrazo.scenelib.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * The list inside PullToRefreshTimeScrollListView: while time scrolling is on it hands its first
 * visible row and the time bar to the bind listener, and shows the bar away from the top.
 */
public class TimeScrollListView extends ListView {
	private OnListItemBindListener bindListener;
	private View timeBar;
	boolean timeScrollEnabled;

	public TimeScrollListView(Context context) {
		super(context);
	}

	public TimeScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnBindListener(OnListItemBindListener listener) {
		bindListener = listener;
	}

	void setTimeBar(View bar) {
		timeBar = bar;
	}

	void onRowsScrolled(int firstVisible, int totalCount) {
		if (!timeScrollEnabled || timeBar == null || totalCount == 0) {
			return;
		}
		if (firstVisible == 0) {
			timeBar.setVisibility(View.GONE);
		} else {
			if (bindListener != null) {
				bindListener.onBindListItem(this, firstVisible, timeBar);
			}
			timeBar.setVisibility(View.VISIBLE);
		}
	}
}
