/*
 * Loads URLs from the error-page script into that script's WebView on the handler's thread. Only
 * message 0 with a non-null object acts, and the object's string form is the URL.
 */
package com.ralrazo.scenelib.activity.web;

import android.os.Handler;
import android.os.Message;

/**
 * 在主线程中加载错误页面脚本传来的地址
 */
class ErrorJsHandler extends Handler {
	final CommonErrorJavaScriptIFC errorScript;

	ErrorJsHandler(CommonErrorJavaScriptIFC errorScript) {
		this.errorScript = errorScript;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (msg.obj != null) {
				errorScript.webView.loadUrl(msg.obj.toString());
			}
			break;
		default:
			break;
		}
	}
}
