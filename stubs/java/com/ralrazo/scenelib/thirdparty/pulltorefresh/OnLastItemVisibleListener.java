package com.ralrazo.scenelib.thirdparty.pulltorefresh;

/**
 * Stand-in for Android-PullToRefresh 2.1 (com.handmark.pulltorefresh.library):
 * OnLastItemVisibleListener - onLastItemVisible() when the list's last item comes into view.
 */
public interface OnLastItemVisibleListener {
	void onLastItemVisible();
}
