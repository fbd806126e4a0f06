/*
 * Callback for byte counts and state codes from downloading and writing.
 */
package com.belnevio.mobomarket.download.task2;

interface ProgressListener {
    void onProgress(long getSize, long position, long length);

    void onStateChanged(int state);
}
