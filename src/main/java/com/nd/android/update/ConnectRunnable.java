/*
 * Starts a fresh thread for an AssistantDownloadRunnable with the same path and listeners, so the
 * download and its failure report never run on the thread executing this runnable.
 */
package com.nd.android.update;

import com.nd.android.update.aidl.UpdateCallback;

class ConnectRunnable implements Runnable {
    private final String path;
    private final UpdateCallback listener;
    private final UpdateListener callback;

    ConnectRunnable(String path, UpdateCallback listener, UpdateListener callback) {
        this.path = path;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void run() {
        new Thread(new AssistantDownloadRunnable(ConnectRunnable.this, path, listener, callback))
                .start();
    }
}
