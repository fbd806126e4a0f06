package com.nd.hilauncherdev.theme.shop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.nd.hilauncherdev.lib.theme.util.FileUtils;

import java.io.File;

/**
 * The theme in use. Applying a downloaded theme unpacks its .apt (a zip) into the app's
 * themes/<id>/ folder and makes it the current theme; the one before it is kept for restoreTheme.
 */
public class ThemeManager {

    static final String PREFS = "theme_shop";
    static final String KEY_ENABLED = "theme_enabled";
    static final String KEY_APPLYING = "theme_applying";
    static final String KEY_CURRENT_ID = "current_theme_id";
    static final String KEY_CURRENT_PATH = "current_theme_path";
    static final String KEY_PREVIOUS_ID = "previous_theme_id";
    static final String KEY_PREVIOUS_PATH = "previous_theme_path";

    private static ThemeConfig config;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void initConfig(Context context, ThemeConfig themeConfig) {
        config = themeConfig;
    }

    /** Turns the app's own theming on or off (it is used when PandaHome2 is not installed). */
    public static void enableTheme(Context context, boolean enable) {
        prefs(context).edit().putBoolean(KEY_ENABLED, enable).commit();
    }

    public static boolean isThemeApplying(Context context) {
        return prefs(context).getBoolean(KEY_APPLYING, false);
    }

    public static void setThemeApplying(Context context, boolean applying) {
        prefs(context).edit().putBoolean(KEY_APPLYING, applying).commit();
    }

    /** Goes back to the theme in use before the last apply. */
    public static void restoreTheme(Context context) {
        SharedPreferences p = prefs(context);
        p.edit().putString(KEY_CURRENT_ID, p.getString(KEY_PREVIOUS_ID, null))
                .putString(KEY_CURRENT_PATH, p.getString(KEY_PREVIOUS_PATH, null)).commit();
    }

    /**
     * Unpacks the theme file and makes it current. While it runs the theme counts as applying, so
     * an apply cut short is restored on the next one. Gives false when the file cannot be unpacked.
     */
    public static boolean applyDownloadedTheme(Context context, String filePath, String themeId) {
        setThemeApplying(context, true);
        String dir = new File(context.getFilesDir(), "themes/" + themeId).getAbsolutePath() + "/";
        if (FileUtils.unzip(filePath, dir, true) == null) {
            setThemeApplying(context, false);
            return false;
        }
        SharedPreferences p = prefs(context);
        p.edit().putString(KEY_PREVIOUS_ID, p.getString(KEY_CURRENT_ID, null))
                .putString(KEY_PREVIOUS_PATH, p.getString(KEY_CURRENT_PATH, null))
                .putString(KEY_CURRENT_ID, themeId).putString(KEY_CURRENT_PATH, dir).commit();
        setThemeApplying(context, false);
        return true;
    }

    /** Opens an installed app, or its market page when it is not installed. */
    public static void launchThemeApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
