package com.ralrazo.UI1.huangli;

import android.util.Log;

/**
 * The almanac screen's debug trace: each message goes to the log under the tag "HuangLi".
 */
public class HuangLiLogger {
    static final String TAG = "HuangLi";

    public void log(String message) {
        Log.d(TAG, message);
    }
}
