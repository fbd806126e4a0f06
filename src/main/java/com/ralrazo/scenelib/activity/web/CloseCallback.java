/*
 * Hook a WebView client calls to ask its hosting page to close.
 */
package com.ralrazo.scenelib.activity.web;

/**
 * 关闭页面的回调
 */
public interface CloseCallback {
	public void close();
}
