/*
 * Holds a read-only theme entry parsed from the JSON keys "id", "title" and "thumb"; missing keys
 * give empty strings, and only fromJson sets the private fields.
 */
package com.nd.hilauncherdev.shop.theme.model;

import org.json.JSONObject;

/**
 * One theme of a remote theme list.
 */
public class ThemeItem {

    private String themeId;
    private String title;
    private String thumbnailUrl;

    public static ThemeItem fromJson(JSONObject o) {
        ThemeItem item = new ThemeItem();
        item.themeId = o.optString("id");
        item.title = o.optString("title");
        item.thumbnailUrl = o.optString("thumb");
        return item;
    }

    public String getThemeId() {
        return themeId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
