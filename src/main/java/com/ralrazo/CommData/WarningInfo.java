package com.ralrazo.CommData;

import com.nd.calendar.almanac2.DateTextUtil;

import org.json.JSONObject;

/**
 * A weather warning as the warning service sends it: one JSON object, kept as its text, with the kind of
 * weather ("weather", e.g. 暴雨), its code ("weatherNo"), the colour level ("color"), the text ("content"),
 * the advice ("guide") and the publish time ("pubTime").
 */
public class WarningInfo {
	private String jsonString = "";
	private JSONObject json = new JSONObject();

	/** Keeps the text; one that is not a JSON object leaves every field empty. */
	public void setJsonString(String jsonString) {
		this.jsonString = jsonString == null ? "" : jsonString;
		JSONObject parsed = DateTextUtil.parseJson(this.jsonString);
		this.json = parsed == null ? new JSONObject() : parsed;
	}

	public String getJsonString() {
		return jsonString;
	}

	public String getWeather() {
		return json.optString("weather");
	}

	public String getWeatherNo() {
		return json.optString("weatherNo");
	}

	public String getColor() {
		return json.optString("color");
	}

	public String getContent() {
		return json.optString("content");
	}

	public String getGuide() {
		return json.optString("guide");
	}

	public String getTime() {
		return json.optString("pubTime");
	}

	/** Identifies this warning in share links: the SHA-1 of its JSON text. */
	public String getHashString() {
		return DateTextUtil.sha1(jsonString);
	}
}
