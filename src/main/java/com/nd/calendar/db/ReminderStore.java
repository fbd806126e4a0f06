/*
 * Declares storage for CityWeatherEntry reminders; getReminders takes a datetime string, and
 * saveReminder returns a long.
 */
package com.nd.calendar.db;

import com.nd.calendar.model.CityWeatherEntry;

import java.util.List;

public interface ReminderStore {
	void setDatabase(SqlDatabase db);
	long saveReminder(CityWeatherEntry ad);
	List<CityWeatherEntry> getReminders(String datetime);
	boolean updateReminder(CityWeatherEntry ad);
	boolean deleteReminder(CityWeatherEntry ad);
}
