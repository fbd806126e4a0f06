/*
 * Resolves a city from coordinates through a HolidayClient request and keeps a GPS on/off flag in
 * the private "Gps" preferences. The flag reads as enabled when it has never been set.
 */
package com.nd.calendar.almanac;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.util.Log;

import com.ralrazo.CommData.CityStruct;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.almanac2.DateTextUtil;
import com.nd.calendar.request.HolidayClient;

import org.json.JSONObject;

public class GpsLocator implements ExtraDataSource {

	private Context context = null;
	private LocationManager locationManager = null;
	private HolidayClient locationCache = null;

	/**
	 * 城市定位
	 */
	public GpsLocator(Context context) {
		this.context = CalendarUtils.getAppContext(context);
		this.locationCache = new HolidayClient(this.context);
	}

	@Override
	public void setGpsEnabled(boolean isEnabled) {
		SharedPreferences save = this.context.getSharedPreferences("Gps",
				Context.MODE_PRIVATE);

		// commit writes synchronously, so a following isGpsEnabled sees the new value.
		save.edit().putBoolean("gps", isEnabled).commit();

	}

	@Override
	public boolean isGpsEnabled() {
		return this.context.getSharedPreferences("Gps",
				Context.MODE_PRIVATE).getBoolean(
				"gps", true);
	}

	@Override
	public boolean locateCity(double lat, double lon, JSONObject geographic, CityStruct city) {

		if (city == null)
			return false;

		boolean result = false;
		StringBuffer content = new StringBuffer("");
		// city is filled only when the request succeeds and the response's "city" object parses. A
		// parse error is printed and leaves the result false, though the code is already set if
		// only the name is missing.
		if (this.locationCache.requestCity(lat, lon, geographic, content, null)) {
			try {
				Log.d("gps", content.toString());
				JSONObject root = DateTextUtil.parseJson(
						content.toString()).getJSONObject("city");
				city.setCode(root.getString("id"));
				city.setName(root.getString("name"));
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

}
