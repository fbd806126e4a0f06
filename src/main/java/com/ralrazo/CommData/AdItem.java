/*
 * Holds one ad entry; setJson reads only id, title, act and logo from a JSON object and leaves the
 * button, tracking, bundle and web view fields as they were.
 */
package com.ralrazo.CommData;

import android.text.TextUtils;

import org.json.JSONObject;

public class AdItem {
    public String id;
    public String title;
    public String act;
    public String btnText;
    public String btnAct;
    public int btnStyle;
    public String onShow;
    public String onClick;
    public String logo;
    public String bundleId;
    public WebViewInfo webView;

    public static class WebViewInfo {
        public String html;
    }
    
    public void setJson(JSONObject obj) {
        // optString yields an empty string for a missing key, so these fields end up empty rather
        // than null.
        id = obj.optString("id");
        title = obj.optString("title");
        act = obj.optString("act");
        logo = obj.optString("logo");
        // fall back to "icon" when no logo is given
        if (TextUtils.isEmpty(logo)) {
            logo = obj.optString("icon");
        }
    }
}
