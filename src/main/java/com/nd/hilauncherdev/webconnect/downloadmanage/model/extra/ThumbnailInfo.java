package com.nd.hilauncherdev.webconnect.downloadmanage.model.extra;

/** A preview picture of a downloaded file, kept on local storage. */
public class ThumbnailInfo {

    private final String path;

    public ThumbnailInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
