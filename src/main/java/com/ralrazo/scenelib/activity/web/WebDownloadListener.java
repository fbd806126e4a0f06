/*
 * Every WebView download request goes to BrowserWebViewClient.openDownloadOrBrowser with only the
 * url and the activity; the user agent, headers, MIME type and length are ignored.
 */
package com.ralrazo.scenelib.activity.web;

import android.webkit.DownloadListener;

class WebDownloadListener implements DownloadListener{
	final WebViewActivityForJS activity;
	WebDownloadListener(WebViewActivityForJS activity){
		this.activity=activity;
	}
	@Override
	public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype,
            long contentLength) {
		BrowserWebViewClient.openDownloadOrBrowser(url, this.activity);
	}
}
