/*
 * A central controller, created once with the application context, that coordinates city weather
 * updates. requestUpdate queues cities on an UpdateQueueThread and starts or wakes it as needed.
 * The thread and UpdateHandler call back here to locate cities, match them through
 * CityLocationCallback and CityResolveTask, and broadcast progress. A single updating flag under
 * lock marks a location-and-match in progress, and it expires after 120 seconds.
 */
package com.ralrazo.Control;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ralrazo.CommData.CityInfo;
import com.ralrazo.CommData.CityStruct;
import com.nd.calendar.almanac.AlarmDataStore;
import com.nd.calendar.almanac.ExtraDataSource;
import com.nd.calendar.almanac.GpsLocator;
import com.nd.calendar.location.LocationFinder;
import com.nd.calendar.location.LocationInfo;
import com.nd.calendar.almanac2.AppFolderUtils;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherUpdater {
	private static WeatherUpdater instance = null;
	private UpdateQueueThread updateThread = null;
	private boolean updating = false;
	/**
	 * Holds the id of the city being located, or 0. State 0 is broadcast for it when the flag
	 * times out.
	 */
	int updatingCityId = 0;
	/**
	 * Set whenever the flag turns on, and compared against in isUpdating.
	 */
	private long updateStartTime = System.currentTimeMillis();
	private Object lock = new Object();
	Context context;
	ManagerProvider dataManager = null;
	ExtraDataSource locator = null;
	private LocationFinder locationService;
	int lastShownCityId = -1;
	ConfigHelper settings;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * UpdateHandler's messages run on that thread.
	 */
	Handler handler = new UpdateHandler(this);

	final boolean hasTestLocationFile() {
		// When location.txt exists in the app folder, CityLocationCallback swaps in its position.
		return AppFolderUtils.fileExists(getLocationFilePath());
	}

	private String getLocationFilePath() {
		return AppFolderUtils.getAppFolder() + "/location.txt";
	}

	// Replaces the located position with the one from the test file, if it can be read
	LocationInfo applyTestLocation(LocationInfo location) {
		// All six fields must parse; any JSONException returns the original fix unchanged, and poi
		// is left unset.
		JSONObject testLocation = AppFolderUtils.readJson(getLocationFilePath());
		if (testLocation != null) {
			LocationInfo testInfo = new LocationInfo();
			try {
				testInfo.latitude = testLocation.getDouble("latitude");
				testInfo.longitude = testLocation.getDouble("longitude");
				testInfo.province = testLocation.getString("province");
				testInfo.city = testLocation.getString("city");
				testInfo.district = testLocation.getString("district");
				testInfo.address = testLocation.getString("address");
			} catch (JSONException ex) {
				ex.printStackTrace();
				Log.d("LocationTest", "use test location fail!");
				return location;
			}
			Log.d("LocationTest", "Using test location info from sd card now!");
			location = testInfo;
		}
		return location;
	}

	/**
	 * Each dependency is built in its own try, so one failure leaves only that field null.
	 * locationService is null-checked before each use in this class.
	 */
	private WeatherUpdater(Context context) {
		this.context = CalendarUtils.getAppContext(context);
		
		try {
			locationService = new LocationFinder(context);
		} catch(Exception ex) {
			ex.printStackTrace();
		} catch(ExceptionInInitializerError ex) {
			ex.printStackTrace();
		}
		
		try {
			locator = new GpsLocator(context);
		} catch(ExceptionInInitializerError ex) {
			ex.printStackTrace();
		}
		
		try {
			dataManager = WeatherBackgroundManager.getInstance(this.context);
		} catch(ExceptionInInitializerError ex) {
			ex.printStackTrace();
		}

		try {
			if (settings == null) {
				settings = ConfigHelper.getInstance(this.context);
			}
		} catch (Exception ex) {
		}
	}

	public static WeatherUpdater getInstance(Context context) {
		if (instance == null) {
			instance = new WeatherUpdater(context);
		}
		
		return instance;
	}

	/**
	 * Expires a stale flag. If it has been on for more than 120000 ms, for example set at 10:00:00
	 * and read at 10:02:01, it is cleared, state 0 is broadcast for the city, and the id is reset.
	 */
	final boolean isUpdating() {
		synchronized (lock) {
			if (updating) {
				long now = System.currentTimeMillis();
				if (now - updateStartTime > 120000) {
					updating = false;
					if (updatingCityId > 0)
						sendUpdateBroadcast(updatingCityId, 0);
					updatingCityId = 0;
				}
			}

			return updating;
		}
	}
	
	/**
	 * Only a running, unpaused thread is interrupted and has its queue cleared, and location is
	 * then cancelled.
	 */
	public void stop(){
		try{
			if(updateThread != null && !updateThread.isPaused()){
				updateThread.interrupt();
				updateThread.clearQueue();
			}
			cancelLocation();
		}catch(Exception e){
		}
		
	}

	public void requestUpdate(int cityId, String cityCode, String name) {
		requestUpdate(cityId, cityCode, name, false);
	}

	/**
	 * A thread that is missing, dead or interrupted is replaced by a new one before enqueuing, and
	 * wakeThread then starts or wakes it.
	 */
	public void requestUpdate(int cityId, String cityCode, String name, boolean showLoading) {
		if (!isThreadRunning()) {
			updateThread = new UpdateQueueThread(this);
		}

		updateThread.enqueue(cityId, cityCode, name, showLoading);
		wakeThread();
	}

	public void requestUpdate(int cityId, String cityCode, boolean showLoading) {
		if (!isThreadRunning()) {
			updateThread = new UpdateQueueThread(this);
		}

		updateThread.enqueue(cityId, cityCode, showLoading);
		wakeThread();
	}

	public void requestUpdate(int cityId, String cityCode, boolean showLoading,
			boolean highPriority) {
		if (!isThreadRunning()) {
			updateThread = new UpdateQueueThread(this);
		}

		updateThread.enqueue(cityId, cityCode, showLoading, highPriority);
		wakeThread();
	}

	private boolean isThreadRunning() {
		return updateThread != null && updateThread.isAlive()
				&& !updateThread.isInterrupted();
	}

	/**
	 * A new thread is started once, and a live one is only notified while it waits in pause.
	 */
	private void wakeThread() {
		if (updateThread != null) {
			if (!updateThread.isAlive()) {
				updateThread.start();
			} else if (updateThread.isPaused()) {
				updateThread.wakeUp();
			}
		}
	}

	public void cancelLocation() {
		try {
			setUpdating(false);
			if (locationService != null)
				locationService.stop();
		} catch (Exception e) {
		}

	}

	/**
	 * Turning the flag on acts like a try-lock: if it is already on, it returns false and leaves
	 * the start time alone. Turning it off stops location and clears updatingCityId. The method
	 * returns the new flag value.
	 */
	boolean setUpdating(boolean value) {
		synchronized (lock) {
			if (value) {
				if (updating)
					return false;
			}

			updating = value;
			if (updating) {
				updateStartTime = System.currentTimeMillis();
			}

			if (!updating) {
				if (locationService != null)
					locationService.stop();
				updatingCityId = 0;
			}

			return updating;
		}
	}

	/**
	 * Broadcasts state 1 for the all-zero code before asking LocationFinder for a fix. The result
	 * arrives in a CityLocationCallback.
	 */
	private void requestLocation(CityInfo cityInfo) {
		if (locationService == null || cityInfo == null)
			return;

		if (cityInfo.getCode().equals("000000000")) {
			// 开始重定位
			sendUpdateBroadcast(cityInfo.getId(), 1);
		}
		locationService.locate(context, new CityLocationCallback(this, cityInfo));

	}

	/**
	 * Receivers get the city id under "id" and the state code under "state".
	 */
	void sendUpdateBroadcast(int cityId, int state) {
		Intent updateAction = new Intent(
				"com.ralrazo.action.UPDATE_WEATHER");
		updateAction.putExtra("id", cityId);
		updateAction.putExtra("state", state);
		context.sendBroadcast(updateAction);
	}

	void processCity(CityInfo cityInfo) {
		requestLocation(cityInfo);
	}

	void loadCity(int cityId) {
		AlarmDataStore alarmStore = WeatherBackgroundManager.getInstance(
				context).getAlarmStore();
		// A city not found in the alarm store yields null, and requestLocation then returns
		// without locating.
		CityInfo cityInfo = alarmStore.getCity(context, cityId);
		requestLocation(cityInfo);
	}

	/**
	 * Looks the name up in the city database. With a province, the first result whose province
	 * name is a prefix of it wins, so "浙江省" matches "浙江"; without a province, the first result
	 * wins. No match gives null.
	 */
	String findCityCode(String province, String city) {
		String cityCode = null;
		if (TextUtils.isEmpty(city) == false) {
			Vector<CityStruct> cityList = new Vector<CityStruct>();
			WeatherBackgroundManager.getInstance(context).getCalendarApi()
					.findCitiesByName(city, cityList);

			if (cityList.isEmpty() == false) {
				// 在关键字查询结果中查找匹配的数据项
				if (TextUtils.isEmpty(province) == false) {
					for (CityStruct citystruct : cityList) {
						if (province.startsWith(citystruct.getProvName())) {
							cityCode = citystruct.getCode();
							break;
						}
					}
				} else {
					cityCode = cityList.get(0).getCode();
				}
			}
		}

		return cityCode;
	}

	/**
	 * Matching runs on its own thread, and CityResolveTask clears the updating flag when it is
	 * done.
	 */
	void resolveCity(final CityInfo city, final 
			LocationInfo location, final double oldLatitude, final double oldLongitude) {
		//处理城市匹配
        new Thread(new CityResolveTask(this, location, city, oldLatitude, oldLongitude)).start();
	}
}
