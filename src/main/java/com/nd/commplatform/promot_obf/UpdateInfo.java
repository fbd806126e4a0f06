/*
 * Update details parsed from a JSON response. The fields are filled only when Code is 0 and a
 * Result object is present, and loaded records whether that happened.
 */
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

	public UpdateInfo(JSONObject jSONObject) {
		this.loaded = false;
		// A missing Code defaults to a nonzero value, so such a response counts as not loaded.
		int _code = jSONObject.optInt("Code", 10052);
		if (_code == 0) {
			JSONObject result = jSONObject.optJSONObject("Result");
			if (result != null) {
				parseFields(result);
				loaded = true;
			}
		}
	}

	private void parseFields(JSONObject jSONObject) {
		// Only the value 1 gives true; for example, 2 or a missing field gives false.
		updateAtOnce = (jSONObject.optInt("updateAtOnce", 0) == 1);
		versionName = jSONObject.optString("versionName", "");
		fileUrl = jSONObject.optString("fileUrl", "");
		updateContent = jSONObject.optString("updateContent", "");
		updateTime = jSONObject.optString("updateTime", "");
		size = jSONObject.optInt("size", 0);
	}
}
