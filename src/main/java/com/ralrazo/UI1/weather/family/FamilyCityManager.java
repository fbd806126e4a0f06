/*
 * A process-wide singleton that reads and writes family members and their links to cities through
 * the AlarmDataStore from WeatherBackgroundManager. Members (CityWeather) live in the schedule
 * store. Links (CityWeatherEntry, each pairing a city code with a member id) live in the reminder
 * store. loadCitiesForCode joins the two by looking up the member behind each link's id.
 * getInstance must run first, because it sets the shared context and the dao field that every
 * other method reads.
 */
package com.ralrazo.UI1.weather.family;

import android.content.Context;

import com.ralrazo.Control.WeatherBackgroundManager;
import com.nd.calendar.almanac.AlarmDataStore;
import com.nd.calendar.db.FamilyCityProperties;
import com.nd.calendar.model.CityWeather;
import com.nd.calendar.model.CityWeatherEntry;

import java.util.ArrayList;
import java.util.List;

public class FamilyCityManager {

	private static FamilyCityManager instance;
	private static Context context;
	public AlarmDataStore dao;

	private static final String TAG = FamilyCityManager.class.getSimpleName();


	private FamilyCityManager(){
	}
	/**
	 * Synchronized so that concurrent first calls build only one instance. The static field stores
	 * the application context, not ctx itself, so it does not hold on to a single Activity.
	 */
	public static synchronized FamilyCityManager getInstance(Context ctx){
	
		if (instance ==null) {
	

			instance = new FamilyCityManager();
			if (context == null) {
				context = ctx.getApplicationContext();
			}
			instance.dao = WeatherBackgroundManager.getInstance(context).getAlarmStore();
		}
		return instance;
	}


	public long insertCity(CityWeather city) {
		return dao.getDataProvider().getScheduleStore()
				.saveScheduleItem(city);
	}
	
	
	public long insertRelation(CityWeatherEntry city) {
		return dao.getDataProvider().getReminderStore()
				.saveReminder(city);
	}

	public CityWeather findCityById(long id) {

		return dao.getDataProvider().getScheduleStore().getScheduleItem(id);

	}

	public List<CityWeather> loadAllCities() {
		return dao.getDataProvider().getScheduleStore().getScheduleItems();
	}

	public List<CityWeather> loadCitiesForCode(String cityCode) {


		// Each link stores the member id as a string. Null, empty and non-numeric ids are skipped,
		// and ids with no stored member add nothing, so the result can be shorter than entries.
		List<CityWeatherEntry> entries = dao.getDataProvider().getReminderStore()
				.getReminders(cityCode);
		
		
		List<CityWeather> cities = new ArrayList();
		String id;
		for(CityWeatherEntry tmp : entries){
		    id = tmp.getMemberId();
		    if (id != null  && !id.equals("")){
			    try {
				    CityWeather cityWeather = findCityById(Long.parseLong(id));
				    if (cityWeather != null) {
					    cities.add(cityWeather);
				    }
			    } catch (NumberFormatException e) {
				    e.printStackTrace();
			    }
	        }
		}
		return cities;
	}

	public boolean deleteRelation(CityWeatherEntry city) {
        return  dao.getDataProvider().getReminderStore()
				.deleteReminder(city);
		

	}

	/**
	 * Scans every stored member for an exact name match. If any member exists, a null cityName
	 * throws NullPointerException.
	 */
	public boolean hasCity(String cityName) {
		for (CityWeather c : dao.getDataProvider().getScheduleStore().getScheduleItems()) {
			if (cityName.equals(c.getName())) {
				return true;
			}
		}
		return false;
	}

	public List<CityWeatherEntry> loadRelations(String cityId) {
       return dao.getDataProvider().getReminderStore()
				.getReminders(cityId);
	}

	public boolean removeRelation(CityWeatherEntry city) {
        // One member's link to the city (deleteReminder drops all links of the city).
        return dao.getDatabase().execSqlWithArgs("DELETE FROM FAMILY_CITY WHERE "
				+ FamilyCityProperties.city.columnName + "=? AND " + FamilyCityProperties.family.columnName + "=?",
				new Object[] { city.getCityCode(), city.getMemberId() });
	}

}
