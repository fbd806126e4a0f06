package com.ralrazo.scenelib.thirdparty.pulltorefresh;

import android.view.View;

/**
 * Stand-in for Android-PullToRefresh 2.1 (com.handmark.pulltorefresh.library):
 * OnRefreshListener2 - onPullUpToRefresh(view) when pulled from the end (load more),
 * onPullDownToRefresh(view) when pulled from the start (reload); the scene fragments' bodies read so.
 */
public interface OnRefreshListener2<V extends View> {
	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);

	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);
}
