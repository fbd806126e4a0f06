package com.ralrazo.scenelib.thirdparty.pulltorefresh;

import android.view.View;

/**
 * Stand-in for Android-PullToRefresh 2.1 (com.handmark.pulltorefresh.library): OnRefreshListener,
 * called for a pull from either end.
 */
public interface OnRefreshListener<V extends View> {
	void onRefresh(PullToRefreshBase<V> refreshView);
}
