package com.nd.android.update;

/**
 * Result of Updater.checkUpdate, delivered on the main thread.
 */
public interface UpdateCallback {
    void onResult(UpdateResult result);
}
