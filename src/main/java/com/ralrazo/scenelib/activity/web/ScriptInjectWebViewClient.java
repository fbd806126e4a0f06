/*
 * Runs the given script once, as a javascript: URL, when the first page finishes. The injected
 * flag stops later pages and reloads from running it again.
 */
package com.ralrazo.scenelib.activity.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ScriptInjectWebViewClient extends WebViewClient {
	public String script;
	private boolean injected = false;

	public ScriptInjectWebViewClient(String script) {
		this.script = script;
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (!injected) {
			view.loadUrl("javascript:" + script);
			injected = true;
		}
	}
}
