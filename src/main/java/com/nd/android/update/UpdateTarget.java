package com.nd.android.update;

import android.os.Handler;

/**
 * One package to update: where it is downloaded from and to, and who hears of it.
 */
class UpdateTarget {
    String url;
    String filePath;
    String packageName;
    String title;
    Handler notifyHandler;
    UpdateListener downloadListener;
    UpdateListener installListener;
    boolean downloaded;
}
