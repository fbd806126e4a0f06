/*
 * Receives weather update requests as intents and forwards them to the WeatherUpdater obtained in
 * onCreate. The static helpers pack each request into extras under an integer "type": 2 for a
 * batch of cities, 3 for a single city flagged true, and 10 for a single city with a time. onStart
 * dispatches on that type; types 4 and 5 stop the updater or cancel location. autoUpdateWeather
 * chooses between queueing an update and showing stored weather, depending on the network.
 */
package com.ralrazo.Control;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.Widget.WidgetUtils;
import com.nd.calendar.almanac.CityStore;
import com.nd.calendar.request.NetworkUtil;

import java.util.List;

public class UpdateWeatherService extends Service {
	private WeatherUpdater updater;
	
	/**
	 * Sends type 5, which onStart handles by calling updater.cancelLocation.
	 */
	public static void startUpdateAll(Context context) {
		Intent intent = new Intent(context, UpdateWeatherService.class);
		intent.putExtra("type", 5);
		context.startService(intent);
	}
	
	public static void addTopTask(Context context, int cityId, String code) {
		Log.e("SSS", "addTopTask id = " + cityId);
		Intent intent = new Intent(context, UpdateWeatherService.class);
		intent.putExtra("type", 3);
		intent.putExtra("id", cityId);
		intent.putExtra("code", code);
		context.startService(intent);
	}
	
	public static void addTask(Context context, int cityId, String code, String time) {
		Log.e("SSS", "add_task id = " + cityId);
		Intent intent = new Intent(context, UpdateWeatherService.class);
		intent.putExtra("type", 10);
		intent.putExtra("id", cityId);
		intent.putExtra("code", code);
		intent.putExtra("time", time);
		context.startService(intent);
	}
	
	/**
	 * Copies each city's id, code and current-weather time into three parallel arrays of equal
	 * length, which onStart reads index by index. fromStart travels as the "force" extra.
	 */
	public static void addTasks(Context context, List<CityWeatherInfo> cityInfos, boolean fromStart) {
		Log.e("SSS", "addTasks() 3");
		int total = cityInfos.size();
		int[] ids = new int[total];
		String[] codes = new String[total];
		String[] times = new String[total];
		CityWeatherInfo temp;
		for (int i = 0; i < total; ++i) {
			temp = cityInfos.get(i);
			ids[i] = temp.getId();
			codes[i] = temp.getCityCode();
			times[i] = temp.getNowWeatherTime();
		}
		Intent intent = new Intent(context, UpdateWeatherService.class);
		intent.putExtra("type", 2);
		intent.putExtra("ids", ids);
		intent.putExtra("codes", codes);
		intent.putExtra("times", times);
		intent.putExtra("force", fromStart);
		context.startService(intent);
	}
	
	/**
	 * With a network, queues the city through addTopTask when immediately is set, otherwise
	 * through addTask with no time, and returns true. Without a network, returns false; when
	 * immediately is set, it first loads the city's stored weather and sends it as a notification.
	 * Any exception gives false.
	 */
	public static final boolean autoUpdateWeather(Context context, int index, String code, boolean immediately) {
    	Log.e("SSS", "autoUpdateWeather id = " + index + ", code = " + code);
        try {
        	boolean isOk = NetworkUtil.isNetworkAvailable(context);
        	if (isOk) {
        		if (immediately) {
        			Log.e("SSS", "UpdateWeatherService.autoUpdateWeather.addTopTask " + index);
        			UpdateWeatherService.addTopTask(context, index, code);
        		}
        		else {
        			Log.e("SSS", "UpdateWeatherService.autoUpdateWeather.add_task " + index);
        			UpdateWeatherService.addTask(context, index, code, null);
        		}
        		return true;
        	}
        	else {
        		if (immediately) {
        			CityStore weaStore = WeatherBackgroundManager.getInstance(context).getWeatherStore();
        			CityWeatherInfo cityInfo = new CityWeatherInfo();
        			cityInfo.setId(index);
        			weaStore.loadCityWeather(context, index, cityInfo);
        			WidgetUtils.sendPandaNotify(context, cityInfo.getCityName(), cityInfo);
        		}
        		return false;
        	}
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    	return false;
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported, so requests arrive only through startService.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Set before any onStart, which uses it for every request type.
		updater = WeatherUpdater.getInstance(this);
	}

	@Override
	public void onDestroy() {
		try {
			super.onDestroy();
			updater.stop();
		}
		catch (Exception e) {
		}
	}

	@Override
	public void onStart(Intent intent, int startid) {
		super.onStart(intent, startid);
		Log.e("SSS", "onStart");
		// A null intent carries no request and is ignored.
		if (intent == null) {
			return;
		}
		try {
			// A missing or unknown type does nothing, and a failing request is printed and
			// dropped.
			switch (intent.getIntExtra("type", -1)) {
				case 2 : {
					int[] ids = intent.getIntArrayExtra("ids");
					String[] codes = intent.getStringArrayExtra("codes");
					String[] times = intent.getStringArrayExtra("times");
					boolean fromStart = intent.getBooleanExtra("force", false);
					int i = 0;
					// Indexes codes and times by the same i, so they must be at least as long as
					// ids, as addTasks builds them.
					for (final int cnt = ids.length; i < cnt; ++i) {
						updater.requestUpdate(ids[i], codes[i], times[i], fromStart);
					}
					break;
				}
				case 3 : {
					int id = intent.getIntExtra("id", 0);
					String code = intent.getStringExtra("code");
					updater.requestUpdate(id, code, true);
					break;
				}
				case 4 : {
					updater.stop();
					break;
				}
				case 5: {
					updater.cancelLocation();
					break;
				}
				case 10: {
					int id = intent.getIntExtra("id", 0);
					String code = intent.getStringExtra("code");
					String time = intent.getStringExtra("time");
					updater.requestUpdate(id, code, time);
					break;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
