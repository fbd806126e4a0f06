package com.ralrazo.Widget.pulltorefresh;

import android.view.View;

/**
 * Stand-in for the pull-to-refresh library's OnRefreshListener (leehong2005's PullToRefresh, no
 * served artifact): told when the list is pulled down (reload) or pulled up / scrolled to its end
 * (load more).
 */
public interface OnRefreshListener<V extends View> {
	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
