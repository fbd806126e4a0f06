/*
 * Stand-in for Baidu BatSDK (crash reporting), not served by any registry. Only the members the app
 * calls: init with the app key, and the pause/resume hooks of each screen. It keeps the key and the
 * screen that is in front; nothing is reported anywhere.
 */
package com.baidu.batsdk;

import android.app.Activity;
import android.content.Context;

public final class BatSDK {
    private static String appKey;
    private static Context appContext;
    private static String resumed;

    private BatSDK() {
    }

    public static synchronized void init(Context context, String key) {
        appContext = context.getApplicationContext();
        appKey = key;
    }

    public static synchronized void onResume(Activity activity) {
        resumed = activity.getClass().getName();
    }

    public static synchronized void onPause(Activity activity) {
        if (activity.getClass().getName().equals(resumed)) {
            resumed = null;
        }
    }
}
