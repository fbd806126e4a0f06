/*
 * Keeps the activity's navigation buttons in step with WebView history after each page finishes.
 * It also takes over every link click and picks one of four paths: an external video player, a
 * download, a load in place, or another app.
 */
package com.ralrazo.scenelib.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ActivityWebViewClient extends WebViewClient {
	final CommonWebViewActivity activity;

	ActivityWebViewClient(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.webView.canGoBack()) {
			activity.backButton.setEnabled(true);
			activity.retryButton.setEnabled(true);
		} else {
			activity.backButton.setEnabled(false);
			activity.retryButton.setEnabled(false);
		}
		if (activity.webView.canGoForward()) {
			activity.forwardButton.setEnabled(true);
		} else {
			activity.forwardButton.setEnabled(false);
		}
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// A link ending in .flv opens in a player with a generic video type. If no player is
		// found, the exception is only logged.
		if (url.toLowerCase().endsWith(".flv")) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), "video/*");
				activity.startActivity(intent);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			Uri uri = Uri.parse(url);
			// Only http and https links stay in the WebView. Other schemes, such as tel: or
			// mailto:, go to whichever app handles ACTION_VIEW.
			if (uri.getScheme().equals("http")
					|| uri.getScheme().equals("https")) {
				// 打开APK下载
				if (url.toLowerCase().endsWith(".apk")) {
					BrowserWebViewClient
							.openDownloadOrBrowser(url, activity);
				} else {
					view.loadUrl(url);
					activity.backButton.setEnabled(true);
					activity.retryButton.setEnabled(true);
				}
			} else {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					activity.startActivity(intent);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		// True is returned for every URL, so WebView never navigates on its own; every load in
		// this client goes through the explicit loadUrl above.
		return true;
	}
}
