package com.nd.android.update;

import org.json.JSONObject;

/**
 * Answer of the update check. status: 0 no update, 1 forced update, 2 optional update, -1 check
 * failed. type: 0 download the full package, 1 smart (incremental) upgrade offered, 2 smart upgrade
 * through the 91 assistant, which is not installed yet, 3 through the installed assistant.
 */
public class UpdateResult {
    public int status;
    public int type;
    public String message;
    public int versionCode;
    public String versionName;
    public String url;
    public String assistantUrl;

    static UpdateResult fromJson(JSONObject json) {
        UpdateResult result = new UpdateResult();
        result.status = json.optInt("status", -1);
        result.type = json.optInt("type", 0);
        result.message = json.optString("message", "");
        result.versionCode = json.optInt("versionCode", 0);
        result.versionName = json.optString("versionName", "");
        result.url = json.optString("url", null);
        result.assistantUrl = json.optString("assistantUrl", null);
        return result;
    }

    static UpdateResult failed(String message) {
        UpdateResult result = new UpdateResult();
        result.status = -1;
        result.message = message;
        return result;
    }
}
