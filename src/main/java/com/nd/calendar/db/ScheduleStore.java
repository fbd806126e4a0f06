/*
 * Declares storage for CityWeather schedule items; deletion takes a String id, while single lookup
 * takes a long.
 */
package com.nd.calendar.db;

import com.nd.calendar.model.CityWeather;

import java.util.List;

public interface ScheduleStore {
	void setDatabase(SqlDatabase db);
	long saveScheduleItem(CityWeather item);
	boolean deleteScheduleItem(String id);
	List<CityWeather> getScheduleItems(); 
	CityWeather getScheduleItem(long nId);
}
