package com.nd.android.update;

/**
 * Receives the events of an update: download progress, download result, install start and install
 * success. An event a listener does not override is ignored.
 */
public abstract class UpdateListener {
    /** Percentage of the download (0 to 100). */
    public void onProgress(long progress) {
    }

    public void onDownloadProgress(long current, long total) {
    }

    public void onDownloadSuccess() {
    }

    public void onDownloadFail() {
    }

    public void onInstallStart() {
    }

    public void onInstallSuccess() {
    }
}
