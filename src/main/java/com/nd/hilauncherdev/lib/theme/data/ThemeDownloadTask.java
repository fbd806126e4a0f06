package com.nd.hilauncherdev.lib.theme.data;

import java.io.Serializable;

/**
 * One theme download of the theme library. state: -1 failed, 1 downloading, 2 paused,
 * 3 finished and installed; progress in percent.
 */
public class ThemeDownloadTask implements Serializable {

    public String themeId;
    public String taskId;
    public String title;
    public String imageUrl;
    public String downloadUrl;
    public int state = 1;
    public int progress;
    /** The file being downloaded ("&lt;file&gt;.temp"); the finished file has the name without ".temp". */
    public String tempFilePath;
    /** The folder the theme was unpacked to, once installed. */
    public String filePath;
    public int notificationId;
}
