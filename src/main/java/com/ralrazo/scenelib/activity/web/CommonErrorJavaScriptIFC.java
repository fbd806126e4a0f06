/*
 * Holds a WebView and the URL of the page that failed, so refresh can post message 0 carrying that
 * URL to ErrorJsHandler instead of loading it directly.
 */
package com.ralrazo.scenelib.activity.web;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

public class CommonErrorJavaScriptIFC implements JavaScriptIFC {
    WebView webView = null;
    String url = null;

    Handler handler = new ErrorJsHandler(this);

    public CommonErrorJavaScriptIFC(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    /**
     * 刷新页面
     */
    public void refresh() {
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = url;
        handler.sendMessage(msg);
    }
}
