package com.nd.hilauncherdev.lib.theme.util;

import com.nd.hilauncherdev.lib.theme.ThemeConfig;

/** Strings of the theme library, read through the context the host gave ThemeConfig. */
public class ResourceUtils {

    public static String getString(int resId) {
        return ThemeConfig.getContext().getString(resId);
    }
}
