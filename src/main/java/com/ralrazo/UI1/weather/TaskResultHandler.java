/*
 * Receives the result of each finished weather load task. arg1 holds the load mode, and the bundle
 * holds the result code, city code, name and GPS flag. On success the loaded city goes into
 * WeatherManager's cache and then to the adapter. On failure the adapter gets null instead of city
 * data.
 */
package com.ralrazo.UI1.weather;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

/**
 * 任务处理
 */
class TaskResultHandler extends Handler {
	final WeatherManager manager;

	TaskResultHandler(WeatherManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		int mode = msg.arg1;
		Bundle responseBundle = msg.getData();
		int res = responseBundle.getInt("res");
		String ccode = responseBundle.getString("ccode");
		String cname = responseBundle.getString("cname");
		int gps = responseBundle.getInt("gps");
		// A result of 0 means success. The first element of the bundle's "data" list is the loaded
		// city, and it replaces any cached entry under its city code.
		if (res == 0) {
			@SuppressWarnings("unchecked")
			WeatherCityData city = ((ArrayList<WeatherCityData>) responseBundle
					.getSerializable("data")).get(0);
			manager.cache.remove(city.cityCode);
			manager.cache.put(city.cityCode, city);
			manager.adapter.dispatchWeatherData(ccode, res, mode, gps, city);
		} else {
			manager.adapter.dispatchWeatherData(ccode, res, mode, gps, null);
		}
		if (mode == WeatherLoadTask.MODE_CACHE) {
			Log.e("SSS", "210_RETURN_TAG_LOAD_FROM_DB_ccode="+ccode + "cname="+cname +  "res=" + String.valueOf(res));

		} else {
			Log.e("SSS", "210_RETURN_TAG_LOAD_FROM_WEB_ccode="+ccode + "cname="+cname +  "res=" + String.valueOf(res));
		}
	}
}
