package com.nd.hilauncherdev.webconnect.downloadmanage.model;

/** Kinds of files the download manager fetches. */
public enum DownloadFileType {
    FILE_THEME
}
