/*
 * On any message, ignoring its contents, reloads the activity's original page URL with the act and
 * sact parameters removed.
 */
package com.ralrazo.scenelib.activity.web;

import android.os.Handler;
import android.os.Message;

import com.nd.calendar.request.RequestUrl;

class RefreshHandler extends Handler {
	final WebViewActivityForJS activity;

	RefreshHandler(WebViewActivityForJS activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		RequestUrl request = new RequestUrl(activity.pageUrl);
		request.removeParam("act");
		request.removeParam("sact");
		activity.webView.loadUrl(request.toString());

	}
}
