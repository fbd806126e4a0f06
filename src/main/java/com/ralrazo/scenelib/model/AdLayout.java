/*
 * Parses an ad layout from JSON: a background string from hotBG and the ad places from the ads
 * array, keeping one ad per adapter row.
 */
package com.ralrazo.scenelib.model;

import com.ralrazo.CommData.AdPlaceInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdLayout {
	public String background;
	public ArrayList<AdPlaceInfo> ads = new ArrayList<AdPlaceInfo>();

	public void parseJson(JSONObject json) {
		background = json.optString("hotBG");
		// Clearing first makes each parse replace the list rather than add to it. A missing or
		// empty ads array leaves the list empty.
		ads.clear();
		JSONArray jsonAds = json.optJSONArray("ads");
		if (jsonAds == null || jsonAds.length() <= 0)
			return;

		for (int i = 0; i < jsonAds.length(); i++) {
			JSONObject jsonAd = jsonAds.optJSONObject(i);
			if (jsonAd == null)
				continue;
			AdPlaceInfo adplace = new AdPlaceInfo();
			adplace.setJson(jsonAd);
			// row 属性从1开始，转换为与适配器中的row 对应
			adplace.row--;
			// A row of 0 or less in the JSON also maps to row 0.
			if (adplace.row < 0)
				adplace.row = 0;
			// For a duplicate row, the first ad wins. For example, two ads with row 3 both map to
			// 2, and only the first is kept.
			boolean bInclude = false;
			for (int j = 0; j < ads.size(); j++) {
				if (ads.get(j).row == adplace.row)
					bInclude = true;
			}
			if (!bInclude)
				ads.add(adplace);
		}
	}
}
