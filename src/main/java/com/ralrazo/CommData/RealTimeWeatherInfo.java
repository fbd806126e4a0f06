package com.ralrazo.CommData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The weather now, read from a city's cached now-weather JSON (the weather server's card:
 * bg.climeId, now.temp, now.desc.text, wind, humidity, uv).
 */
public class RealTimeWeatherInfo {
	private final JSONObject json;

	/**
	 * Takes one card, or the server's whole answer ({"items":[cards]}), whose card with "now" is used
	 * with the humidity and wind of the card that carries them.
	 */
	public RealTimeWeatherInfo(String jsonText) {
		JSONObject parsed = null;
		if (jsonText != null && jsonText.length() > 0) {
			try {
				parsed = new JSONObject(jsonText);
				JSONArray items = parsed.optJSONArray("items");
				if (items != null) {
					parsed = merge(items);
				}
			} catch (Exception e) {
				parsed = null;
			}
		}
		this.json = parsed;
	}

	private static JSONObject merge(JSONArray items) throws JSONException {
		JSONObject card = null;
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (item != null && item.has("now")) {
				card = new JSONObject(item.toString());
			}
		}
		if (card == null) {
			return null;
		}
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			for (String key : new String[] { "humidity", "wind", "uv" }) {
				if (item != null && item.has(key) && !card.has(key)) {
					card.put(key, item.get(key));
				}
			}
		}
		return card;
	}

	/** True when nothing (or no JSON object) is cached. */
	public boolean isNullData() {
		return json == null;
	}

	private JSONObject now() {
		return json == null ? null : json.optJSONObject("now");
	}

	/** The weather text, e.g. 多云; "" when unknown. */
	public String getNowWeather() {
		JSONObject now = now();
		JSONObject desc = now == null ? null : now.optJSONObject("desc");
		return desc == null ? "" : desc.optString("text");
	}

	/** The temperature with its unit, e.g. "23°"; "" when unknown. */
	public String getTemp() {
		JSONObject now = now();
		String t = now == null ? "" : now.optString("temp");
		return t.length() == 0 ? "" : t + "°";
	}

	/** The temperature in degrees without unit, e.g. "23"; "" when unknown. */
	public String getTempValue() {
		JSONObject now = now();
		return now == null ? "" : now.optString("temp").trim();
	}

	/** The weather's climate code (0 clear, 1 cloudy, ...); -1 when unknown. */
	public int getWeatherCode() {
		JSONObject bg = json == null ? null : json.optJSONObject("bg");
		return bg == null ? -1 : bg.optInt("climeId", -1);
	}

	public String getWind() {
		return json == null ? "" : json.optString("wind");
	}

	/** Relative humidity in percent without the sign ("45%" gives "45"); "" when unknown. */
	public String getHumidityValue() {
		return json == null ? "" : json.optString("humidity").replace("%", "").trim();
	}

	public String getUv() {
		return json == null ? "" : json.optString("uv");
	}
}
