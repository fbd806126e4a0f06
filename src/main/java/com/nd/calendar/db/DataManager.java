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
	 * Cities are addressed both by id and by list position; getCityIdAt and getCityIndex convert
	 * between the two.
	 */
	boolean deleteCity(int cityId);
	int getCityIdAt(int index);
	int countCities(Context context);
	CityInfo getCity(Context context, int cityId);
	boolean clearCities(Context context);
	int getCityCount(Context context);
	int getCityIndex(Context context, int cityId);
	boolean saveWeather(Context context, int cityId, CityWeatherJson weather);
	boolean saveWarnings(Context context, int cityId, ArrayList<WarningInfo> warnings);
	/**
	 * Returns an int rather than a boolean, unlike saveCity and updateCity, and also takes
	 * isLocated.
	 */
	int upsertCity(Context context, CityInfo city, boolean isLocated);
	boolean saveCity(Context context, CityInfo city);
	boolean updateCity(Context context, CityInfo city, boolean isLocated);
	boolean updateWeather(Context context, int cityId, CityWeatherJson weather);
	String getCityName(Context context, int cityId);
	String getCityString(Context context, String sCityName, int iCityId);
	String getWeatherText(Context context, int cityId);
	boolean saveWeatherJson(Context context, CityWeatherJson weather);
	boolean saveWeatherList(Context context, ArrayList<CityWeatherJson> list);
	boolean saveWeatherListAll(Context context, List<CityWeatherJson> list);
	boolean saveHoliday(HolidayInfo holiday);
    boolean updateWeatherJson(Context context, CityWeatherJson weather);
    boolean saveIndexComment(IndexCommentInfo comment);
    boolean saveHolidays(String strType, String strYear, ArrayList<HolidayInfo> holidays);
    boolean updateHolidays(String strType, String strYear, ArrayList<HolidayInfo> holidays);
	/**
	 * Each getter hands out one typed store; those stores receive their SqlDatabase through
	 * setDatabase.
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
	/**
	 * Takes the Context and SqlDatabase; the other methods here also take a Context or work
	 * through the stores.
	 */
	void init(Context context, SqlDatabase db);
}
