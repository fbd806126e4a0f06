package com.ralrazo.scenelib.activity.web;

import android.os.Handler;
import android.os.Message;

import com.nd.calendar.request.HttpRequest2;

class RefreshHandler extends Handler {
	final WebViewActivityForJS activity;

	RefreshHandler(WebViewActivityForJS activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		HttpRequest2 request = new HttpRequest2(activity.pageUrl);
		request.removeParam("act");
		request.removeParam("sact");
		activity.webView.loadUrl(request.toString());

	}
}
