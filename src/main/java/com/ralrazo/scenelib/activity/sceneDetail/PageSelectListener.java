package com.ralrazo.scenelib.activity.sceneDetail;

import com.ralrazo.Ctrl.CityRefreshListener;

/**
 * Told by the detail pager when a swipe starts and when another page is shown: the keyboard goes
 * away, and the page now shown starts with its comment input closed.
 */
class PageSelectListener implements CityRefreshListener {
	final SceneDetailActivity activity;

	PageSelectListener(SceneDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStart() {
		activity.hideKeyboard();
	}

	@Override
	public void onPageChanged(int realPosition) {
		SceneDetailPresenterView page = activity.pageAdapter.getPageView(realPosition);
		if (page != null && page.getCommentView() != null) {
			page.getCommentView().hideInput();
		}
	}
}
