package com.ralrazo.UI1.weather.family;

import android.content.Context;

import com.ralrazo.Control.WeatherBackgroundManager;
import com.nd.calendar.almanac.AlarmDataStore;
import com.nd.calendar.model.CityWeather;
import com.nd.calendar.model.CityWeatherEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Single access point for family members (CityWeather) and city-to-member relations
 * (CityWeatherEntry), both stored in the database behind the alarm store.
 */
public class FamilyCityManager {

	private static FamilyCityManager instance;
	private static Context context;
	public AlarmDataStore dao;

	private static final String TAG = FamilyCityManager.class.getSimpleName();


	private FamilyCityManager(){
	}
	/**
	 * The first call fixes the context and dao, reducing the context to its application context so
	 * no activity is kept. Later ctx arguments are ignored.
	 */
	public static FamilyCityManager getInstance(Context ctx){
	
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
		return dao.getDatabase().getCityWeatherDao()
				.insert(city);
	}
	
	
	public long insertRelation(CityWeatherEntry city) {
		return dao.getDatabase().getCityWeatherEntryDao()
				.insert(city);
	}

	public CityWeather findCityById(long id) {

		return dao.getDatabase().getCityWeatherDao().findById(id);

	}

	public List<CityWeather> loadAllCities() {
		return dao.getDatabase().getCityWeatherDao().findAll();
	}

	/**
	 * Member ids are stored as strings. Null, empty or non-numeric ids are skipped, as are ids
	 * with no stored member. The result can be shorter than the relation list and is never null.
	 */
	public List<CityWeather> loadCitiesForCode(String cityCode) {


		List<CityWeatherEntry> entries = dao.getDatabase().getCityWeatherEntryDao()
				.findByCityCode(cityCode);
		
		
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
        return  dao.getDatabase().getCityWeatherEntryDao()
				.delete(city);
		

	}

	public boolean hasCity(String cityName) {
		return dao.getDatabase().getCityWeatherDao().exists(cityName);
	}

	public List<CityWeatherEntry> loadRelations(String cityId) {
       return dao.getDatabase().getCityWeatherEntryDao()
				.findByCityCode(cityId);
	}

	public boolean removeRelation(CityWeatherEntry city) {
        return dao.getDatabase().getCityWeatherEntryDao()
				.remove(city);
	}

}
