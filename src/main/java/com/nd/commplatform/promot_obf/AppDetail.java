package com.nd.commplatform.promot_obf;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A game's detail as the server sends it; the JSON is kept (getRawData) for the detail cache.
 */
public class AppDetail {
	private final JSONObject rawData;

	public AppDetail(JSONObject json) {
		rawData = json;
	}

	public JSONObject getRawData() {
		return rawData;
	}

	public String getLastModified() {
		return rawData.optString("lastModified", "");
	}

	public String getAppName() {
		return rawData.optString("name", "");
	}

	public String getIconUrl() {
		return rawData.optString("icon", "");
	}

	public String getDescription() {
		return rawData.optString("description", "");
	}

	public String getVersionName() {
		return rawData.optString("versionName", "");
	}

	public String getAuthor() {
		return rawData.optString("author", "");
	}

	/** "yyyy-MM-dd HH:mm:ss". */
	public String getUpdateTime() {
		return rawData.optString("updateTime", "");
	}

	public String getSupportedFirmwareVersions() {
		return rawData.optString("firmwareVersions", "");
	}

	/** Screenshot URLs, or null when there are none. */
	public String[] getImages() {
		JSONArray images = rawData.optJSONArray("images");
		if (images == null) {
			return null;
		}
		String[] urls = new String[images.length()];
		for (int i = 0; i < urls.length; i++) {
			urls[i] = images.optString(i);
		}
		return urls;
	}
}
