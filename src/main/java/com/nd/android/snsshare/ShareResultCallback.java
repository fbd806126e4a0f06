/*
 * Receives a success flag and the resulting ShareContent, which may be null.
 */
package com.nd.android.snsshare;

interface ShareResultCallback {

    public abstract void onResult(boolean flag, ShareContent sharecontent);
}
