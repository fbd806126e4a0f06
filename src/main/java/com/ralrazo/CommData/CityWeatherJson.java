/*
 * Holds one city row with the cached weather answers as raw text, one JSON text and one save-time
 * text per kind. ybtxJson is the only kind without a time. CityWeatherInfo reads the forecast,
 * now-weather and PM texts to build DayWeatherInfo, RealTimeWeatherInfo and PMIndex, and it checks
 * the forecast's age against the forecast time.
 */
package com.ralrazo.CommData;

/**
 * A city of the user's list with the weather answers cached for it (one JSON text and its save time per kind),
 * as stored in table ListWeathInfo1.
 */
public class CityWeatherJson extends CityInfo {
	/**
	 * DayWeatherInfo reads this through its "future" card. If this is empty and there is no
	 * now-weather, CityWeatherInfo.isNullData is true.
	 */
	private String dayWeatherJson;
	/**
	 * Parsed by CalendarUtils.parseDateTime in isOutTime. Empty, unparseable or future times, and
	 * times older than 180 minutes, all count as out of date.
	 */
	private String dayWeatherTime;
	/**
	 * CityWeatherInfo reads summary.right from this (its gmt and pubdate), either at the top level
	 * or in the first item of "items" that has a summary.
	 */
	private String nowWeatherJson;
	private String nowWeatherTime;
	private String indexJson;
	private String indexTime;
	private String warningJson;
	private String warnTime;
	private String sunJson;
	private String sunTime;
	/**
	 * If this text is empty or unreadable, PMIndex gives source 0 and empty readings.
	 */
	private String pMJson;
	private String pMTime;
	private String windJson;
	private String windTime;
	private String ybtxJson;

	public String getDayWeatherJson() {
		return dayWeatherJson;
	}

	public void setDayWeatherJson(String dayWeatherJson) {
		this.dayWeatherJson = dayWeatherJson;
	}

	public String getDayWeatherTime() {
		return dayWeatherTime;
	}

	public void setDayWeatherTime(String dayWeatherTime) {
		this.dayWeatherTime = dayWeatherTime;
	}

	public String getNowWeatherJson() {
		return nowWeatherJson;
	}

	public void setNowWeatherJson(String nowWeatherJson) {
		this.nowWeatherJson = nowWeatherJson;
	}

	public String getNowWeatherTime() {
		return nowWeatherTime;
	}

	public void setNowWeatherTime(String nowWeatherTime) {
		this.nowWeatherTime = nowWeatherTime;
	}

	public String getIndexJson() {
		return indexJson;
	}

	public void setIndexJson(String indexJson) {
		this.indexJson = indexJson;
	}

	public String getIndexTime() {
		return indexTime;
	}

	public void setIndexTime(String indexTime) {
		this.indexTime = indexTime;
	}

	public String getWarningJson() {
		return warningJson;
	}

	public void setWarningJson(String warningJson) {
		this.warningJson = warningJson;
	}

	public String getWarnTime() {
		return warnTime;
	}

	public void setWarnTime(String warnTime) {
		this.warnTime = warnTime;
	}

	public String getSunJson() {
		return sunJson;
	}

	public void setSunJson(String sunJson) {
		this.sunJson = sunJson;
	}

	public String getSunTime() {
		return sunTime;
	}

	public void setSunTime(String sunTime) {
		this.sunTime = sunTime;
	}

	public String getPMJson() {
		return pMJson;
	}

	public void setPMJson(String pMJson) {
		this.pMJson = pMJson;
	}

	public String getPMTime() {
		return pMTime;
	}

	public void setPMTime(String pMTime) {
		this.pMTime = pMTime;
	}

	public String getWindJson() {
		return windJson;
	}

	public void setWindJson(String windJson) {
		this.windJson = windJson;
	}

	public String getWindTime() {
		return windTime;
	}

	public void setWindTime(String windTime) {
		this.windTime = windTime;
	}

	public String getYbtxJson() {
		return ybtxJson;
	}

	public void setYbtxJson(String ybtxJson) {
		this.ybtxJson = ybtxJson;
	}


}
