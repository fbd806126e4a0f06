/*
 * Wraps the two JSON blocks of a config reply and reads them on demand. The lastModified strings
 * are read directly, and the lists are turned into NdAppEntry and AdEntry objects anew on each
 * call.
 */
package com.nd.commplatform.promot_obf;

import com.nd.gamecommunity.protocol.entity.NdAppEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The game list configuration: the games and the banner ads, each block
 * {"lastModified":"..","list":[..]}. The blocks are kept as received so they can be cached and
 * read back.
 */
public class UpdateResult {
	private final JSONObject appJson;
	private final JSONObject adsJson;

	public UpdateResult(JSONObject appJson, JSONObject adsJson) {
		// Null blocks become empty objects, so the getters return empty strings and empty lists
		// instead of failing.
		this.appJson = appJson != null ? appJson : new JSONObject();
		this.adsJson = adsJson != null ? adsJson : new JSONObject();
	}

	public String getAppLastModified() {
		return appJson.optString("lastModified", "");
	}

	public String getAdsLastModified() {
		return adsJson.optString("lastModified", "");
	}

	public ArrayList<NdAppEntry> getApps() {
		ArrayList<NdAppEntry> apps = new ArrayList<NdAppEntry>();
		JSONArray list = appJson.optJSONArray("list");
		// A missing list ends the loop at once. An element that is not an object reaches the entry
		// constructor as null.
		for (int i = 0; list != null && i < list.length(); i++) {
			apps.add(new NdAppEntry(list.optJSONObject(i)));
		}
		return apps;
	}

	public ArrayList<AdEntry> getAds() {
		ArrayList<AdEntry> ads = new ArrayList<AdEntry>();
		JSONArray list = adsJson.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			ads.add(new AdEntry(list.optJSONObject(i)));
		}
		return ads;
	}

	/**
	 * Returns the held object itself, so changes the caller makes show in later getter results.
	 */
	public JSONObject toAppJson() {
		return appJson;
	}

	public JSONObject toAdsJson() {
		return adsJson;
	}
}
