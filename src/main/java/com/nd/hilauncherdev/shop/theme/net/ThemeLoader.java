package com.nd.hilauncherdev.shop.theme.net;

import android.content.Context;
import android.os.Build;

import com.nd.hilauncherdev.theme.shop.model.ThemeDataSource;
import com.nd.hilauncherdev.util.DownloadUtil;

import org.json.JSONObject;

/**
 * Calls of the theme server: every answer is a JSON object with "code" (0 = ok) and "msg".
 */
public class ThemeLoader {

    public static final String BASE_URL = "http://theme.example/theme/";

    /** The shop's themes are PandaHome2 launcher themes; the shop enables its own theming when that launcher is missing. */
    public static boolean needPandaHome = true;

    /**
     * Appends the client's parameters (package, platform 4, SDK level) that the server's .aspx/.ashx
     * pages take: "a.ashx?id=1" becomes "a.ashx?id=1&pid=com.x&mt=4&sv=35".
     */
    public static void appendUrlParams(Context context, StringBuffer url) {
        url.append(url.indexOf("?") < 0 ? '?' : '&');
        url.append("pid=").append(context.getPackageName());
        url.append("&mt=4&sv=").append(Build.VERSION.SDK_INT);
    }

    /**
     * GETs url and reads the common answer fields; the whole JSON answer is kept in data. A missing
     * or unreadable answer gives code -1.
     */
    static ServerResult request(Context context, String url) {
        ServerResult result = new ServerResult();
        StringBuffer sb = new StringBuffer(url);
        appendUrlParams(context, sb);
        String text = DownloadUtil.getText(sb.toString());
        if (text == null) {
            return result;
        }
        try {
            JSONObject json = new JSONObject(text);
            result.code = json.optInt("code", -1);
            result.msg = json.optString("msg");
            result.data = json;
        } catch (Exception e) {
            result.code = -1;
        }
        return result;
    }

    /**
     * The detail data of one theme; data holds a ThemeDataSource on success and null otherwise.
     */
    public static ServerResult loadThemeData(Context context, String themeId) {
        ServerResult result = request(context, BASE_URL + "data.ashx?id=" + themeId);
        JSONObject json = (JSONObject) result.data;
        result.data = null;
        if (result.isSuccess() && json.optJSONObject("data") != null) {
            result.data = ThemeDataSource.fromJson(json.optJSONObject("data"));
        }
        return result;
    }
}
