package com.ralrazo.scenelib.customeview;

/**
 * Stands in for the scene library's pull-down refresh callback: byUser is true when the user
 * pulled the content down past the header, false when the code started the refresh.
 */
public interface OnRefreshListener {
	void onRefresh(PullDownScrollView view, boolean byUser);
}
