/*
 * Runs script requests on the handler's thread: 0 routes a URL through the client, 1 loads a URL
 * directly, 2 reloads the current page. Cases 0 and 1 expect a non-null obj.
 */
package com.ralrazo.scenelib.activity.web;

import android.os.Handler;
import android.os.Message;

/**
 * 在主线程中处理JS脚本发来的消息
 */
class JsMessageHandler extends Handler {
	final BaseJavaScript script;

	JsMessageHandler(BaseJavaScript script) {
		this.script = script;
	}

	public void handleMessage(Message msg) {
		String jsonParam;
		switch (msg.what) {
		case 0:
			jsonParam = msg.obj.toString();
			// Going through the client's handleUrl applies its video, share, download and router
			// rules instead of a plain load.
			script.jsCallback.handleUrl(script.webView, jsonParam);
			break;
		case 1:
			jsonParam = msg.obj.toString();
			script.webView.loadUrl(jsonParam);
			break;
		case 2:
			// 登录后重新加载当前网页：WebView的方法只能在主线程调用，网址在这里读取
			script.reload(script.webView.getContext(), script.webView.getUrl());
			break;
		default:
			break;
		}
	}
}
