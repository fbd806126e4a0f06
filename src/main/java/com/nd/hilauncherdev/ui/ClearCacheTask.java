/*
 * Runnable that clears the theme download cache with the flag set to true. Any exception is caught
 * and printed, so it never propagates out of run.
 */
package com.nd.hilauncherdev.ui;

import com.nd.hilauncherdev.util.ThemeDownloadUtil;

class ClearCacheTask implements Runnable {

    final ThemeMainActivity activity;

    ClearCacheTask(ThemeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ThemeDownloadUtil.clearCache(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
