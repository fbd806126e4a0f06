package com.ralrazo.CommData;

import org.json.JSONObject;

/**
 * A city's air quality from its cached PM JSON: which sources report (source: 0 none, 1 US embassy,
 * 2 government, 3 both) and each source's PM2.5 value, hint, name and grade ({"source":3,
 * "us":{"pm25","hint","name","grade"},"gov":{...}}).
 */
public class PMIndex {
	private final int sourceInfo;
	private final PMIndexInfo us;
	private final PMIndexInfo gov;

	/** One source's reading. */
	public static class PMIndexInfo {
		private final String pm25;
		private final String hint;
		private final String name;
		private final String grade;

		PMIndexInfo(JSONObject json) {
			this.pm25 = json == null ? "" : json.optString("pm25");
			this.hint = json == null ? "" : json.optString("hint");
			this.name = json == null ? "" : json.optString("name");
			this.grade = json == null ? "" : json.optString("grade");
		}

		/** The source's name, e.g. 美国大使馆. */
		public String getSourceName() {
			return name;
		}

		/** The air quality grade, e.g. 良. */
		public String getAirGrd() {
			return grade;
		}

		public String getPM25() {
			return pm25;
		}

		public String getHint() {
			return hint;
		}
	}

	public PMIndex(String jsonText) {
		JSONObject json = null;
		try {
			json = jsonText == null || jsonText.length() == 0 ? null : new JSONObject(jsonText);
		} catch (Exception e) {
			json = null;
		}
		sourceInfo = json == null ? 0 : json.optInt("source");
		us = new PMIndexInfo(json == null ? null : json.optJSONObject("us"));
		gov = new PMIndexInfo(json == null ? null : json.optJSONObject("gov"));
	}

	public int getSourceInfo() {
		return sourceInfo;
	}

	public PMIndexInfo getUSSource() {
		return us;
	}

	public PMIndexInfo getGovSource() {
		return gov;
	}

	/**
	 * The government grade of an AQI value, 1 (good) to 6 (hazardous), by China's bands 0-50, 51-100,
	 * 101-150, 151-200, 201-300 and above 300.
	 */
	public static int getGovAirGrdLevel(int aqi) {
		if (aqi <= 50) {
			return 1;
		} else if (aqi <= 100) {
			return 2;
		} else if (aqi <= 150) {
			return 3;
		} else if (aqi <= 200) {
			return 4;
		} else if (aqi <= 300) {
			return 5;
		}
		return 6;
	}
}
