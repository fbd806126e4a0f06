package com.nd.hilauncherdev.theme.shop.model;

import org.json.JSONObject;

/**
 * An app recommended beside a theme.
 */
public class ThemeAppInfo {

    private String packageName;
    private String label;
    private String iconUrl;

    public static ThemeAppInfo fromJson(JSONObject o) {
        ThemeAppInfo info = new ThemeAppInfo();
        info.packageName = o.optString("package");
        info.label = o.optString("label");
        info.iconUrl = o.optString("icon");
        return info;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
