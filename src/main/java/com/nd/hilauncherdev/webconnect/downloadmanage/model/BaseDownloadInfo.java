package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.extra.ExtraInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.extra.ThumbnailInfo;

import org.json.JSONObject;

/**
 * One download of the download manager, keyed by its identification.
 */
public class BaseDownloadInfo {

    // states, also sent as the "state" of the download broadcasts (DownloadStateHandler), where 2
    // tells of a deleted download
    public static final int STATE_DOWNLOADING = 0;
    public static final int STATE_PAUSED = 1;
    public static final int STATE_FINISHED = 3;
    public static final int STATE_FAILED = 7;

    private String identification;
    private DownloadFileType fileType;
    private String downloadUrl;
    private String title;
    private String savedDir;
    private String savedName;
    private String iconPath;
    private int state = STATE_DOWNLOADING;
    /** Percent done, 0 to 100. */
    public int progress;
    private ExtraInfo extraInfo = new ExtraInfo();

    public BaseDownloadInfo(String identification, DownloadFileType fileType, String downloadUrl, String title,
            String savedDir, String savedName, String iconPath) {
        this.identification = identification;
        this.fileType = fileType;
        this.downloadUrl = downloadUrl;
        this.title = title;
        this.savedDir = savedDir;
        this.savedName = savedName;
        this.iconPath = iconPath;
    }

    public BaseDownloadInfo(BaseDownloadInfo o) {
        this(o.identification, o.fileType, o.downloadUrl, o.title, o.savedDir, o.savedName, o.iconPath);
        this.state = o.state;
        this.progress = o.progress;
        this.extraInfo = o.extraInfo;
    }

    public String getId() {
        return identification;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getFilePath() {
        return savedDir + savedName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    JSONObject toJson() throws Exception {
        JSONObject o = new JSONObject();
        o.put("id", identification).put("type", fileType.name()).put("url", downloadUrl).put("title", title)
                .put("dir", savedDir).put("name", savedName).put("icon", iconPath).put("state", state)
                .put("progress", progress);
        if (extraInfo.getThumbnail() != null) {
            o.put("thumbnail", extraInfo.getThumbnail().getPath());
        }
        return o;
    }

    static BaseDownloadInfo fromJson(JSONObject o) {
        BaseDownloadInfo info = new BaseDownloadInfo(o.optString("id"), DownloadFileType.valueOf(o.optString("type")),
                o.optString("url"), o.optString("title", null), o.optString("dir"), o.optString("name"),
                o.optString("icon", null));
        info.state = o.optInt("state");
        info.progress = o.optInt("progress");
        if (o.has("thumbnail")) {
            info.extraInfo.setThumbnail(new ThumbnailInfo(o.optString("thumbnail")));
        }
        return info;
    }
}
