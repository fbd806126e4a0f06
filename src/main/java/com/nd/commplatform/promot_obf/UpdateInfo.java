package com.nd.commplatform.promot_obf;

import org.json.JSONObject;

public class UpdateInfo {
	public boolean updateAtOnce;
	public String versionName;
	public String fileUrl;
	public String updateContent;
	public String updateTime;
	public int size;
	public boolean loaded;

	public UpdateInfo(JSONObject paramJSONObject) {
		this.loaded = false;
		// A missing Code falls back to a non-zero default, so loaded stays false.
		int _code = paramJSONObject.optInt("Code", 10052);
		// loaded is true only when Code is 0 and a Result object is present.
		if (_code == 0) {
			JSONObject result = paramJSONObject.optJSONObject("Result");
			if (result != null) {
				parseFields(result);
				loaded = true;
			}
		}
	}

	private void parseFields(JSONObject paramJSONObject) {
		// Only the value 1 sets updateAtOnce, and any other value clears it.
		updateAtOnce = (paramJSONObject.optInt("updateAtOnce", 0) == 1);
		versionName = paramJSONObject.optString("versionName", "");
		fileUrl = paramJSONObject.optString("fileUrl", "");
		updateContent = paramJSONObject.optString("updateContent", "");
		updateTime = paramJSONObject.optString("updateTime", "");
		size = paramJSONObject.optInt("size", 0);
	}
}
