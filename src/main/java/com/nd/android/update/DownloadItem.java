package com.nd.android.update;

/**
 * A download for DownloadService given with savePath and taskId (the names DownloadTask takes as
 * well); everything else is DownloadTask's.
 */
public class DownloadItem extends DownloadTask {
    private static final long serialVersionUID = 1L;
}
