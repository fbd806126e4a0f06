/*
 * Declares three callbacks an implementer receives with a WebView and URL, one returning a boolean
 * decision.
 */
package com.ralrazo.scenelib.activity.web;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface PageListener {
	public void pageFinished(WebView view, String url);

	public void pageStarted(WebView view, String url, Bitmap favicon);

	public boolean shouldOverrideUrl(WebView view, String url);
}
