package com.nd.hilauncherdev.theme.shop.loader;

import android.content.Context;

import com.nd.hilauncherdev.shop.theme.net.PageResult;
import com.nd.hilauncherdev.shop.theme.net.ThemeLoader;
import com.nd.hilauncherdev.shop.theme.net.ThemeRepository;
import com.nd.hilauncherdev.theme.shop.model.ThemeAppInfo;

import org.json.JSONArray;

/**
 * The apps the server recommends beside one theme.
 */
public class RecommendAppLoader {

    public static PageResult<ThemeAppInfo> loadRecommendApps(Context context, String themeId) {
        PageResult<ThemeAppInfo> result = new PageResult<ThemeAppInfo>();
        JSONArray array = ThemeRepository.fillPage(result, ThemeLoader.BASE_URL + "apps.ashx?id=" + themeId, context);
        for (int i = 0; array != null && i < array.length(); i++) {
            result.items.add(ThemeAppInfo.fromJson(array.optJSONObject(i)));
        }
        return result;
    }
}
