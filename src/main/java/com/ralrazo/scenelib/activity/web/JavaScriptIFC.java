package com.ralrazo.scenelib.activity.web;

/**
 * The type of the objects the web screens add to a WebView as its JavaScript interface
 * (BaseJavaScript, CommonErrorJavaScriptIFC); their own methods are the bridge.
 */
public interface JavaScriptIFC {
}
