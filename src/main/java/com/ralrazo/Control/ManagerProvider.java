/*
 * Declares getters for the calendar API, the alarm data source and store, the fortune manager and
 * the city store. It also declares a visibility check for a view on a display, and applyBlur for a
 * switcher and a view.
 */
package com.ralrazo.Control;

import android.view.Display;
import android.view.View;

import com.ralrazo.Ctrl.BlurImageSwitcher;
import com.nd.calendar.almanac.AlarmDataSource;
import com.nd.calendar.almanac.AlarmDataStore;
import com.nd.calendar.almanac.CalendarApi;
import com.nd.calendar.almanac.CityStore;
import com.nd.calendar.almanac.FortuneManager;

public interface ManagerProvider {
	CalendarApi getCalendarApi();

	AlarmDataSource getAlarmDataSource();

	FortuneManager getFortuneManager();

	AlarmDataStore getAlarmStore();

	CityStore getWeatherStore();
	
	boolean isViewVisible(View view, Display dpy);

	void applyBlur(BlurImageSwitcher switcher, View view, boolean screenOn);
}
