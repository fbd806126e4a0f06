package com.nd.hilauncherdev.lib.theme;

import android.content.Context;
import android.os.Environment;

/**
 * The theme library's settings, given once by the host app (ThemeConfig.init).
 */
public class ThemeConfig {

    private static Context context;
    private static ThemeParams params;

    public static void init(Context ctx, ThemeParams themeParams) {
        context = ctx.getApplicationContext();
        params = themeParams;
    }

    public static Context getContext() {
        return context;
    }

    /** The host's skin type: apply requests naming another skin app are not for this app. */
    public static String getSkinAppId() {
        return params == null ? null : params.getThemeType();
    }

    /** Where theme packages are unpacked, one folder per theme id. */
    public static String getPackageRootPath() {
        return Environment.getExternalStorageDirectory() + "/PandaHome2ThemeLib/Packages/";
    }

    /** Where theme packages are downloaded to. */
    public static String getDownloadPath() {
        return Environment.getExternalStorageDirectory() + "/PandaHome2ThemeLib/Downloads/";
    }

    public static AlertDialogFactory getDialogFactory() {
        return params == null ? null : params.getDialogFactory();
    }

    public static ThemeListener getListener() {
        return params == null ? null : params.getListener();
    }
}
