package com.nd.hilauncherdev.webconnect.downloadmanage.model;

/** Told of the outcome of a download manager call. */
public interface ResultCallback<T> {
    void onResult(T... result);
}
