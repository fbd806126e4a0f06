/*
 * Keeps the activity's navigation and share controls in step with page loads and decides how link
 * loads are handled. pageStarted enables back and retry and sets share visibility. pageFinished
 * then sets back, retry and forward from the WebView history, and on KitKat and above records a
 * non-empty title.
 */
package com.ralrazo.scenelib.activity.web;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.nd.calendar.request.RequestUrl;

class WebViewPageClient implements PageListener {
	final WebViewActivityForJS activity;
	WebViewPageClient(WebViewActivityForJS activity){
		this.activity=activity;
	}

	@Override
	public void pageFinished(WebView view, String url) {
		if (view.canGoBack()) {
			this.activity.backButton.setEnabled(true);
			this.activity.retryButton.setEnabled(true);
		} else {
			this.activity.backButton.setEnabled(false);
			this.activity.retryButton.setEnabled(false);
		}

		if (view.canGoForward()) {
			this.activity.forwardButton.setEnabled(true);
		} else {
			this.activity.forwardButton.setEnabled(false);
		}
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			String title = view.getTitle();
			if(this.activity.titleView != null){
				if (!TextUtils.isEmpty(title)) {
					this.activity.titleHistory.push(title);
					this.activity.titleView.setText(title);
				}
			}
		}

	}

	@Override
	public void pageStarted(WebView view, String url, Bitmap favicon) {
		this.activity.backButton.setEnabled(true);
		this.activity.retryButton.setEnabled(true);
		// RequestUrl reads shareType from the url, defaulting to 0. A positive value makes the
		// button INVISIBLE, which keeps its layout space; otherwise GONE removes it from the
		// layout.
		RequestUrl req = new RequestUrl(url);
		int shareType = req.getInt("shareType", 0);
		if(shareType > 0){
			this.activity.shareButton.setVisibility(View.INVISIBLE);
		}else{
			this.activity.shareButton.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean shouldOverrideUrl(WebView view, String url) {
		// True is returned for every url, so WebView never loads a link itself. A url containing
		// shareType is only stored in pageUrl.
		if(url.toLowerCase().contains("action://share")){
			this.activity.share(view);
			return true;
		}else if(url.contains("shareType")){
			this.activity.pageUrl = url;
		}
		return true;
	}

}
