/*
 * Builds one category cell from the JSON keys "id", "name" and "icon"; a missing id gives 0, and a
 * missing name or icon gives an empty string.
 */
package com.nd.hilauncherdev.shop.theme.model;

import org.json.JSONObject;

/**
 * One cell of the category grid.
 */
public class ThemeCategoryItem {

    public int categoryId;
    public String categoryName;
    public String iconUrl;

    public static ThemeCategoryItem fromJson(JSONObject o) {
        ThemeCategoryItem item = new ThemeCategoryItem();
        item.categoryId = o.optInt("id");
        item.categoryName = o.optString("name");
        item.iconUrl = o.optString("icon");
        return item;
    }
}
