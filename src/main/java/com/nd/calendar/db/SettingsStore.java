/*
 * Declares a settings store whose one operation, clearSoftAds, returns an int.
 */
package com.nd.calendar.db;

public interface SettingsStore {
	int clearSoftAds();
	void setDatabase(SqlDatabase db);
}
