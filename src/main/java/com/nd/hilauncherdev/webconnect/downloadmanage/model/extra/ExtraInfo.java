package com.nd.hilauncherdev.webconnect.downloadmanage.model.extra;

/** What the download manager learns of a file once it has it: the preview the package carries. */
public class ExtraInfo {

    private ThumbnailInfo thumbnail;

    public ThumbnailInfo getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(ThumbnailInfo thumbnail) {
        this.thumbnail = thumbnail;
    }
}
