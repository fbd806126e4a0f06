/*
 * Expands or collapses the activity's top and bottom bars together as the page scrolls. expandBars
 * only opens them; toggleBars opens them at the bottom of the page and closes them anywhere else.
 */
package com.ralrazo.scenelib.activity.web;

class ScrollBarListener implements ScrollListener {
	final CommonWebViewActivity activity;

	ScrollBarListener(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void expandBars() {
		if (!activity.topBar.isExpanded()) {
			activity.topBar.expand();
			activity.bottomBar.expand();
		}
	}

	@Override
	public void toggleBars() {

		// The gap is the content height scaled to screen pixels minus the bottom edge of the
		// visible area. For example, content of 2000 at scale 1.0, with height 800 and scrollY
		// 1200, gives 0, which is below 1.
		if (activity.webView.getContentHeight() * activity.webView.getScale()
				- (activity.webView.getHeight() + activity.webView.getScrollY()) < 1) {
			// 触底
			if (!activity.topBar.isExpanded()) {
				activity.topBar.expand();
				activity.bottomBar.expand();
			}
		} else {
			if (activity.topBar.isExpanded()) {
				activity.topBar.collapse();
				activity.bottomBar.collapse();
			}

		}
	}
}
