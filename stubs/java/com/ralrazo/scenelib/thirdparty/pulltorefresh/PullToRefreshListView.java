package com.ralrazo.scenelib.thirdparty.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** Stand-in for Android-PullToRefresh 2.1's PullToRefreshListView: pull-to-refresh around a ListView. */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {
	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// Plain ListView here; the library builds its own ListView subclass.
		ListView list = new ListView(context);
		list.setId(android.R.id.list);
		return list;
	}
}
