/*
 * Declares one access point for stored data: holidays by year or by date range, cities with their
 * weather and warnings by numeric city id, and index comments. It also has a getter for each store
 * for a single feature. init takes the Context and the SqlDatabase, and getDatabase returns a
 * SqlDatabase. Most of the city and weather calls also take a Context.
 */
package com.nd.calendar.db;

import android.content.Context;

import com.ralrazo.CommData.CityInfo;
import com.ralrazo.CommData.CityWeatherJson;
import com.ralrazo.CommData.HolidayInfo;
import com.ralrazo.CommData.IndexCommentInfo;
import com.ralrazo.CommData.WarningInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 定义了如何存取数据的接口
 * 
 */
public interface DataManager {
	/**
	 * deleteHolidays and countHolidays take a year; the city methods address a city by its id
	 * (getFirstCityId and getNextCityId walk the list).
	 */
	boolean deleteHolidays(int year);
	int countHolidays(int year);
	int countCities(Context context);
	CityInfo getCity(Context context, int cityId);
	/**
	 * A boolean reports whether the cities were copied.
	 */
	boolean copyCitiesToPandahome(Context context);
	int getFirstCityId(Context context);
	int getNextCityId(Context context, int cityId);
	boolean loadWeather(Context context, int cityId, CityWeatherJson weather);
	boolean loadWarnings(Context context, int cityId, ArrayList<WarningInfo> warnings);
	/**
	 * Returns an int rather than a boolean, unlike deleteCity and updateCity, and also takes
	 * isLocated.
	 */
	int upsertCity(Context context, CityInfo city, boolean isLocated);
	boolean deleteCity(Context context, CityInfo city);
	boolean updateCity(Context context, CityInfo city, boolean isLocated);
	boolean updateWeather(Context context, int cityId, CityWeatherJson weather);
	String getCityCode(Context context, int cityId);
	/**
	 * Takes the city id as a String, while the other city methods take an int, plus a type.
	 */
	String getWeatherTime(Context context, String cityId, int type);
	String getCityName(Context context, int cityId);
	/**
	 * Saves a whole CityWeatherJson; loadWeatherList and loadWeatherListAll fill a list passed in
	 * by the caller.
	 */
	boolean saveWeatherJson(Context context, CityWeatherJson weather);
	boolean loadWeatherList(Context context, ArrayList<CityWeatherJson> list);
	boolean loadWeatherListAll(Context context, List<CityWeatherJson> list);
	boolean saveHoliday(HolidayInfo holiday);
    boolean updateWeatherJson(Context context, CityWeatherJson weather);
    boolean saveIndexComment(IndexCommentInfo comment);
    /**
     * loadHolidays and queryHolidays take the same date range and fill a list passed in by the
     * caller.
     */
    boolean loadHolidays(String startDate, String endDate, ArrayList<HolidayInfo> holidays);
    boolean queryHolidays(String startDate, String endDate, ArrayList<HolidayInfo> holidays);
	/**
	 * Each getter returns one of the store interfaces declared in this package.
	 */
	SettingsStore getSettingsStore();
    ScheduleStore getScheduleStore();
    ReminderStore getReminderStore();
    SuggestStore getSuggestStore();
    NoteStore getNoteStore();
    LogoStore getLogoStore();
    AlarmStore getAlarmStore();
    BackgroundStore getBackgroundStore();
    InmobiStore getInmobiStore();
    AdPlaceStore getAdPlaceStore();
    AdPlaceListStore getAdPlaceListStore();
    SqlDatabase getDatabase();
	void init(Context context, SqlDatabase db);
}
