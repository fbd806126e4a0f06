/*
 * Sends every download the WebView starts to the shared download-or-open helper. It ignores the
 * user agent, content disposition, MIME type and length.
 */
package com.ralrazo.scenelib.activity.web;

import android.webkit.DownloadListener;

class ActivityDownloadListener implements DownloadListener {
	final CommonWebViewActivity activity;

	ActivityDownloadListener(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		BrowserWebViewClient.openDownloadOrBrowser(url, activity);
	}
}
