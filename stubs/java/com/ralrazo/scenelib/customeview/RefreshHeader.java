package com.ralrazo.scenelib.customeview;

import android.view.View;

/**
 * Stands in for the pull-to-refresh header interface of the scene library's obfuscated
 * pull-down view (no served jar): the view shown above the content, told of the pull state
 * (PullDownScrollView.STATE_*), of the refresh start and of its end.
 */
public interface RefreshHeader {
	void onStateChanged(int curState, boolean crossUp);

	View getView();

	int getHeaderHeight();

	void onRefreshing();

	void onComplete();
}
