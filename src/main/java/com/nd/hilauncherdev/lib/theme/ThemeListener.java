package com.nd.hilauncherdev.lib.theme;

import android.content.Context;

/** The host app's ear for the theme library: type is the event, id the theme. */
public interface ThemeListener {
    void onThemeEvent(Context context, int type, String id);
}
