/*
 * Static weather state shared by the manager: the loaded city list, the selection, and the day and
 * raw time zone offset of the last load, which isStale compares.
 */
package com.ralrazo.Control;

import com.ralrazo.CommData.CityWeatherInfo;

import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

class WeatherState {
	public static List<CityWeatherInfo> cityList = new Vector<CityWeatherInfo>();
	public static int dayOfMonth;
	public static int timezoneOffset;
	public static int cityIndex = 0;
	public static boolean loaded = false;
	public static String cityName;
	public static String cityCode = "";

	static {
		timezoneOffset = TimeZone.getDefault().getRawOffset();
	}

}
