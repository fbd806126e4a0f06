package com.ralrazo.Widget.pulltorefresh;

import android.view.View;

/**
 * Stand-in for the same pull-to-refresh library's OnRefreshListener under its obfuscated name:
 * a = pulled down (reload), b = pulled up or scrolled to the end (load more).
 */
public interface i<V extends View> {
	void a(PullToRefreshBase<V> refreshView);

	void b(PullToRefreshBase<V> refreshView);
}
