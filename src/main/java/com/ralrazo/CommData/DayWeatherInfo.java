package com.ralrazo.CommData;

import com.nd.calendar.almanac.CityStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A city's forecast from its cached forecast JSON (the weather server's answer, whose card with
 * "future" lists the days: date, climate{id,name}, nightClimate, temp{height,low}).
 */
public class DayWeatherInfo {
	private final ArrayList<DayInfo> days = new ArrayList<DayInfo>();

	/** Day and night temperatures ("23", "12"), weather texts ("多云", "小雨") and the day's climate code. */
	public static class TempInfo {
		public String strDayTemp = "";
		public String strNightTemp = "";
		public String strDayWeather = "";
		public String strNightWeather = "";
		public int iDayImg = -1;
	}

	/** One forecast day: its date, weather text ("多云转小雨") and temperature range ("12~23°"). */
	public static class DayInfo {
		public int year;
		public int month;
		public int day;
		/** Drawable id of the day's weather icon. */
		public int imgResID;
		public String info = "";
		public String temperature = "";
		/** The range as the server words it, without unit ("12~23"). */
		public String tempOrg = "";
		/** The day's name from the server: 今天, 明天 or the weekday. */
		public String week = "";
		/** The date as "03-07" and as "03月07日". */
		public String date = "";
		public String date2 = "";
		public TempInfo tempInfo = new TempInfo();
	}

	public DayWeatherInfo(String jsonText) {
		try {
			JSONObject json = jsonText == null || jsonText.length() == 0 ? null : new JSONObject(jsonText);
			JSONArray items = json == null ? null : json.optJSONArray("items");
			JSONObject future = json == null ? null : json.optJSONObject("future");
			for (int i = 0; future == null && items != null && i < items.length(); i++) {
				JSONObject item = items.optJSONObject(i);
				future = item == null ? null : item.optJSONObject("future");
			}
			JSONArray list = future == null ? null : future.optJSONArray("items");
			for (int i = 0; list != null && i < list.length(); i++) {
				days.add(parse(list.getJSONObject(i)));
			}
		} catch (Exception e) {
			days.clear();
		}
	}

	private static DayInfo parse(JSONObject o) {
		DayInfo d = new DayInfo();
		String[] date = o.optString("date").split("-");
		if (date.length == 3) {
			d.year = Integer.parseInt(date[0]);
			d.month = Integer.parseInt(date[1]);
			d.day = Integer.parseInt(date[2]);
			d.date = String.format("%02d-%02d", d.month, d.day);
			d.date2 = String.format("%02d月%02d日", d.month, d.day);
		}
		d.week = o.optString("dateName");
		JSONObject day = o.optJSONObject("climate");
		JSONObject night = o.optJSONObject("nightClimate");
		String dayText = day == null ? "" : day.optString("name");
		String nightText = night == null ? "" : night.optString("name");
		d.tempInfo.strDayWeather = dayText;
		d.tempInfo.strNightWeather = nightText;
		d.info = nightText.length() == 0 || nightText.equals(dayText) ? dayText : dayText + "转" + nightText;
		JSONObject temp = o.optJSONObject("temp");
		if (temp != null) {
			d.tempInfo.strDayTemp = String.valueOf(temp.optInt("height"));
			d.tempInfo.strNightTemp = String.valueOf(temp.optInt("low"));
			d.tempOrg = d.tempInfo.strNightTemp + "~" + d.tempInfo.strDayTemp;
			d.temperature = d.tempOrg + "°";
		}
		d.tempInfo.iDayImg = day == null ? -1 : day.optInt("id", -1);
		d.imgResID = CityStore.getWeatherIcon(dayText, d.tempInfo.iDayImg, false);
		return d;
	}

	/** The forecast days, today first. */
	public ArrayList<DayInfo> getDays() {
		return days;
	}
}
