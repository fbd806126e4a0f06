package com.ralrazo.scenelib.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * The grid inside PullToRefreshTimeScrollGridView: while time scrolling is on it hands its first
 * visible cell and the time bar to the bind listener, and shows the bar away from the top.
 */
public class TimeScrollGridView extends GridView {
	private OnGridItemBindListener bindListener;
	private View timeBar;
	boolean timeScrollEnabled;

	public TimeScrollGridView(Context context) {
		super(context);
	}

	public TimeScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnBindListener(OnGridItemBindListener listener) {
		bindListener = listener;
	}

	void setTimeBar(View bar) {
		timeBar = bar;
	}

	void onCellsScrolled(int firstVisible, int totalCount) {
		if (!timeScrollEnabled || totalCount == 0) {
			return;
		}
		if (firstVisible == 0) {
			timeBar.setVisibility(View.GONE);
		} else {
			if (bindListener != null) {
				bindListener.onBindGridItem(this, firstVisible, timeBar);
			}
			timeBar.setVisibility(View.VISIBLE);
		}
	}
}
