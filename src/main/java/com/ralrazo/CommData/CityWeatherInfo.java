package com.ralrazo.CommData;

import android.text.TextUtils;

import com.nd.calendar.almanac2.CalendarUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * A city of the user's list as the weather screens show it: the stored row (CityWeatherJson) with its
 * cached weather, the weather now read from it, the background pictures for that weather and the
 * state of its update (0 idle ... 4 failed, 5 updated).
 */
public class CityWeatherInfo {
	private CityWeatherJson cityJson = new CityWeatherJson();
	private RealTimeWeatherInfo realTimeWeather = new RealTimeWeatherInfo(null);
	private int updateState;
	private int weatherBkImg;
	private int hmWeatherBkImg;
	/** The kind of weather its holder reads first (1 forecast, 2 weather now, 4 warnings: CityStore's kinds). */
	private int kind;

	public CityWeatherInfo() {
	}

	public CityWeatherInfo(int kind) {
		this.kind = kind;
	}

	/** Takes the stored row and reads its now-weather JSON. */
	public void setCityJson(CityWeatherJson json) {
		this.cityJson = json == null ? new CityWeatherJson() : json;
		this.realTimeWeather = new RealTimeWeatherInfo(this.cityJson.getNowWeatherJson());
	}

	public CityWeatherJson getCityJson() {
		return cityJson;
	}

	/** The row as a city of the list (id, name, code, sort, fromGps, position). */
	public CityInfo getCityInfo() {
		return cityJson;
	}

	public int getId() {
		return cityJson.getId();
	}

	public void setId(int id) {
		cityJson.setId(id);
	}

	public String getCityCode() {
		return cityJson.getCode();
	}

	public void setCityCode(String code) {
		cityJson.setCode(code);
	}

	public String getCityName() {
		return cityJson.getName();
	}

	public void setCityName(String name) {
		cityJson.setName(name);
	}

	public int getFromGps() {
		return cityJson.getFromGps();
	}

	public void setFromGps(int fromGps) {
		cityJson.setFromGps(fromGps);
	}

	/** The city's place in the user's list. */
	public int getSort() {
		return cityJson.getSort();
	}

	public void setSort(int sort) {
		cityJson.setSort(sort);
	}

	/** True when neither the weather now nor the forecast is cached. */
	public boolean isNullData() {
		return realTimeWeather.isNullData() && android.text.TextUtils.isEmpty(cityJson.getDayWeatherJson());
	}

	/** The icon of the weather now (its night form after dark); the "undefined" icon when unknown. */
	public int getWeatherImg() {
		return com.nd.calendar.almanac.CityStore.getWeatherIcon(realTimeWeather.getNowWeather(),
				realTimeWeather.getWeatherCode(), isNight());
	}

	public String getNowWeatherTime() {
		return cityJson.getNowWeatherTime();
	}

	public RealTimeWeatherInfo getRealTimeWeather() {
		return realTimeWeather;
	}

	/** The forecast read from the cached forecast JSON. */
	public DayWeatherInfo getWeatherInfo() {
		return new DayWeatherInfo(cityJson.getDayWeatherJson());
	}

	/** The air quality read from the cached PM JSON. */
	public PMIndex getPmIndex() {
		return new PMIndex(cityJson.getPMJson());
	}

	/** The temperature now with its unit, e.g. "23°"; "" when unknown. */
	public String getTemperature() {
		return realTimeWeather.getTemp();
	}

	/**
	 * The city's time zone in hours from GMT as its cached weather gives it (summary.right.gmt),
	 * e.g. "8"; null (the phone's zone) when unknown.
	 */
	public String getCityGMT() {
		org.json.JSONObject right = summaryRight();
		return right != null && right.has("gmt") ? right.optString("gmt") : null;
	}

	/** The clock time the weather was published at (summary.right.pubdate), e.g. "08:00"; null when unknown. */
	public String getPublishTime() {
		String pub = getPubDate();
		return pub == null || pub.length() < 16 ? null : pub.substring(11, 16);
	}

	/** The day the weather was published on, e.g. "2026-12-16"; null when unknown. */
	public String getPublishDate() {
		String pub = getPubDate();
		return pub == null || pub.length() < 10 ? null : pub.substring(0, 10);
	}

	private String getPubDate() {
		org.json.JSONObject right = summaryRight();
		return right == null ? null : right.optString("pubdate", null);
	}

	/** summary.right of the cached weather now: of the card itself, or of the answer's card that has it. */
	private org.json.JSONObject summaryRight() {
		try {
			org.json.JSONObject json = new org.json.JSONObject(cityJson.getNowWeatherJson());
			org.json.JSONArray items = json.optJSONArray("items");
			for (int i = 0; items != null && i < items.length() && !json.has("summary"); i++) {
				json = items.getJSONObject(i);
			}
			return json.getJSONObject("summary").getJSONObject("right");
		} catch (Exception e) {
			return null;
		}
	}

	public int getUpdateState() {
		return updateState;
	}

	public void setUpdateState(int updateState) {
		this.updateState = updateState;
	}

	/** Drawable id of the clear background picture for this weather. */
	public int getWeatherBkImg() {
		return weatherBkImg;
	}

	/** Drawable id of the blurred background picture for this weather. */
	public int getHMWeatherBkImg() {
		return hmWeatherBkImg;
	}

	public void setWeatherBkImg(int clearId, int blurredId) {
		this.weatherBkImg = clearId;
		this.hmWeatherBkImg = blurredId;
	}

	/** Night is from 18:00 to 06:00 local time. */
	public boolean isNight() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		return hour >= 18 || hour < 6;
	}

	/** How old the cached forecast may be, in minutes: CityStore's limit for its kind 1. */
	private static final int FORECAST_MAX_AGE_MINUTES = 180;

	/** Whether the cached forecast is missing or older than FORECAST_MAX_AGE_MINUTES. */
	public boolean isOutTime() {
		String time = cityJson.getDayWeatherTime();
		Date saved = TextUtils.isEmpty(time) ? null : CalendarUtils.parseDateTime(time);
		long age = saved == null ? -1 : System.currentTimeMillis() - saved.getTime();
		return age < 0 || age > FORECAST_MAX_AGE_MINUTES * 60000L;
	}
}
