package com.ralrazo.scenelib.thirdparty.pulltorefresh;

import android.view.View;

/**
 * Stand-in for Android-PullToRefresh 2.1 (com.handmark.pulltorefresh.library), obfuscated here:
 * OnRefreshListener2 - a(view) when pulled from the end (up: load more), b(view) when pulled from the
 * start (down: reload); the scene fragments' a/b bodies read so.
 */
public interface k<V extends View> {
	void a(PullToRefreshBase<V> refreshView);

	void b(PullToRefreshBase<V> refreshView);
}
