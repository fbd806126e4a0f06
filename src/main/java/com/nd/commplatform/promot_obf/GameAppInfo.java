/*
 * App record read from a JSON object; any missing string field becomes an empty string. The file
 * size is then taken from the download URL's query string, and so is the version code when the
 * JSON has none.
 */
package com.nd.commplatform.promot_obf;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

public class GameAppInfo {
	public String identifier;
	public String name;
	public String versionName;
	public String size;
	public String iconUrl;
	public String detailUrl;
	public String downloadUrl;
	public int fileSize;
	private String versionCode;

	public GameAppInfo(JSONObject result) {
		this.name = result.optString("name", "");
		this.identifier = result.optString("identifier", "");
		this.versionName = result.optString("versionName", "");
		this.size = result.optString("size", "");
		this.iconUrl = result.optString("icon", "");
		this.fileSize = 0;

		this.versionCode = result.optString("versionCode", "");
		this.downloadUrl = result.optString("downloadUrl", "");
		this.detailUrl = result.optString("detailUrl", "");

		parseDownloadInfo(downloadUrl);
	}

	private void parseDownloadInfo(String url) {
		Bundle bundle = UrlUtil.parseQuery(url);
		if (bundle != null) {
			if (bundle.containsKey("fsize")) {
				// For example, a query containing "fsize=1024" gives 1024. A non-numeric value
				// throws NumberFormatException out of the constructor.
				this.fileSize = Integer.parseInt(bundle
						.getString("fsize"));
			}

			// A version code from the JSON takes precedence; the query value is used only when the
			// JSON gave an empty one.
			if (TextUtils.isEmpty(this.versionCode))
				this.versionCode = bundle
						.getString("versionCode");
		}
	}
}
