package com.nd.android.update.util;

import android.util.Log;

/**
 * Log output of the update library.
 */
public class Logger {
    private static final String TAG = "SmartUpdate";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
