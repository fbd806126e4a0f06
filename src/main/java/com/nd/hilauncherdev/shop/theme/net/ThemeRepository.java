package com.nd.hilauncherdev.shop.theme.net;

import android.content.Context;

import com.nd.hilauncherdev.shop.theme.model.ThemeCategoryItem;
import com.nd.hilauncherdev.shop.theme.model.ThemeItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Remote theme lists: newest themes, one category's themes, and the categories.
 */
public class ThemeRepository {

    /** Place of a category list, handed to its detail pages as placeId. */
    public static int categoryPlaceId = 2;

    /** The newest themes, sorted by sortType. */
    public static PageResult<ThemeItem> getThemeList(Context context, int sortType, int page, int pageSize) {
        return getThemeList(context, 0, sortType, page, pageSize);
    }

    /** One category's themes (0 = all), sorted by sortType. */
    public static PageResult<ThemeItem> getThemeList(Context context, int categoryId, int sortType, int page, int pageSize) {
        PageResult<ThemeItem> result = new PageResult<ThemeItem>();
        JSONArray array = fillPage(result, ThemeLoader.BASE_URL + "list.ashx?cat=" + categoryId
                + "&sort=" + sortType + "&page=" + page + "&size=" + pageSize, context);
        for (int i = 0; array != null && i < array.length(); i++) {
            result.items.add(ThemeItem.fromJson(array.optJSONObject(i)));
        }
        return result;
    }

    public static PageResult<ThemeCategoryItem> getCategories(Context context) {
        PageResult<ThemeCategoryItem> result = new PageResult<ThemeCategoryItem>();
        JSONArray array = fillPage(result, ThemeLoader.BASE_URL + "categories.ashx", context);
        for (int i = 0; array != null && i < array.length(); i++) {
            result.items.add(ThemeCategoryItem.fromJson(array.optJSONObject(i)));
        }
        return result;
    }

    /** Requests url and fills result as fill does. */
    public static JSONArray fillPage(PageResult<?> result, String url, Context context) {
        return fill(result, ThemeLoader.request(context, url));
    }

    /**
     * Copies the server result and paging into result and gives the answer's "items", or null when
     * the call failed.
     */
    static JSONArray fill(PageResult<?> result, ServerResult sr) {
        result.getResult().code = sr.code;
        result.getResult().msg = sr.msg;
        if (!sr.isSuccess()) {
            return null;
        }
        JSONObject json = (JSONObject) sr.data;
        PageInfo info = new PageInfo();
        info.pageIndex = json.optInt("page", 1);
        info.pageCount = json.optInt("total");
        result.setPageInfo(info);
        return json.optJSONArray("items");
    }
}
