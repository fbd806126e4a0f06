package com.nd.calendar.almanac;

import com.ralrazo.CommData.CityStruct;

import org.json.JSONObject;

/**
 * Turns a position into a weather city (through the server) and keeps the user's "use GPS" choice.
 */
public interface ExtraDataSource {
	void setGpsEnabled(boolean isEnabled);
	boolean isGpsEnabled();
	/** Fills city with the code and name of the city at lat/lon; geographic is the place as located. */
	boolean locateCity(double lat, double lon, JSONObject geographic, CityStruct city);
}
