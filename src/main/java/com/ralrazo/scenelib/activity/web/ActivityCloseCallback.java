/*
 * Closes the activity by posting a finish task to its WebView, so it runs about 400 ms later on
 * the UI thread.
 */
package com.ralrazo.scenelib.activity.web;

class ActivityCloseCallback implements CloseCallback {
	final WebViewActivityForJS activity;

	ActivityCloseCallback(WebViewActivityForJS activity) {
		this.activity = activity;
	}

	@Override
	public void close() {
		activity.webView.postDelayed(new DelayedFinishTask(this), 400);
	}

}
