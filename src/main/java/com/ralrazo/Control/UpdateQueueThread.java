/*
 * A background worker that takes city ids off a queue and refreshes each city's weather. Callers
 * enqueue under the thread's monitor. run loops until interrupted, pulling the first id and its
 * task, and waits in pause while the queue is empty until wakeUp notifies it. Cities with the
 * all-zero code are sent to the handler for location instead of a fetch. Other cities are fetched
 * when forced or outdated; otherwise they are served from cache, with a warning fetch when the
 * warning is outdated. Progress goes out through WeatherUpdater.sendUpdateBroadcast as state
 * codes.
 */
package com.ralrazo.Control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ralrazo.CommData.CityInfo;
import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.Widget.WidgetHelper;
import com.ralrazo.Widget.WidgetUtils;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.almanac.CityStore;

import java.util.Date;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint({"NewApi"})
public class UpdateQueueThread extends Thread {
	final WeatherUpdater controller;
	// Guarded by this thread's monitor, and true only while the loop waits in pause.
	private boolean paused = false;
	// Reused for every weather fetch: fetchWeather passes it to fetchCityWeather and reads the
	// city name from it afterwards, all on this thread.
	private CityWeatherInfo weatherInfo = new CityWeatherInfo();
	// Used as an ordered list, not a stack, with index 0 served next. cityQueue and tasks change
	// together under this thread's monitor and hold at most one entry per city id.
	private Stack<Integer> cityQueue = new Stack<Integer>();
	@SuppressWarnings("unchecked")
	private ConcurrentHashMap<Integer, UpdateTask> tasks = new ConcurrentHashMap();

	public UpdateQueueThread(WeatherUpdater updater) {
		controller = updater;
		paused = false;
	}

	// Removes a city only when it is queued, so a missing id is a no-op. fetchWeather and
	// fetchWarning call this to drop any copy of the city queued again before their own request
	// starts.
	public void cancelTask(int cityId) {
		try {
			synchronized (this) {
				if (cityQueue.contains(cityId)) {
					cityQueue.remove(Integer.valueOf(cityId));
					tasks.remove(cityId);
				}
			}
		} catch (Exception e) {
		}

	}

	public void clearQueue() {
		synchronized (this) {
			cityQueue.clear();
			tasks.clear();
		}
	}

	private boolean isWarningNotifyEnabled(Context context) {
		SharedPreferences sp = WidgetHelper.getWidgetPrefs(context, "calendarSet");
		return sp.getBoolean("warning_notify", true);
	}

	private void handleTask(UpdateTask task) {
		try {
			// The all-zero code asks for a location first. If no update is running, the city is
			// marked as updating and message 1 makes the handler load and locate it; otherwise
			// only state 1 is broadcast.
			if (task.cityCode.equals("000000000")) {
				if (!controller.isUpdating()) {
					controller.updatingCityId = task.cityId;
					controller.setUpdating(true);
					controller.handler.sendMessage(controller.handler
							.obtainMessage(1, task.cityId, 0));
				} else {
					Log.e("TESTX",
							"updateweathercontroler_doQueue CityWeatherInfo.STATE_POSTION_ING_cid="
									+ task.cityId);
					controller.sendUpdateBroadcast(task.cityId, 1);
				}
			} else {
				if (needsUpdate(task)) {
					// 城市管理天气自动更新
					if (task.relocate && !controller.isUpdating()) {
						CityInfo city = WeatherBackgroundManager.getInstance(
								controller.context).getAlarmStore()
								.getCity(controller.context, task.cityId);
						if (city != null) {
							controller.updatingCityId = city.getId();
							controller.setUpdating(true);
							controller.handler.sendMessage(controller.handler
									.obtainMessage(2, city));
						}

					}
					fetchWeather(task);
				} else {
					// The data is not outdated, so a cache hit for the named city yields state 5
					// without a network call. The warning is fetched separately once its own data
					// is outdated.
					if (loadDataFromCache(task)) {
						Log.e("SSS", "load_data CityWeatherInfo.STATE_UPDATE_SUCCESS "
								+ task.cityId + "__" + task.cityCode);
						controller.sendUpdateBroadcast(task.cityId, 5);
					}
					if (shouldLoadWarning(task)) {
						fetchWarning(task);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// True when the task is forced or when the store reports any of data types 1, 2 or 3 as
	// outdated for this city at the current time.
	private boolean needsUpdate(UpdateTask task) {
		if (task.forceUpdate)
			return true;

		CityStore weatherStore = controller.dataManager.getWeatherStore();
		Date now = new Date(System.currentTimeMillis());
		return weatherStore.isOutdated(controller.context, task.cityId, now, 1)
				|| weatherStore.isOutdated(controller.context, task.cityId, now, 2)
				|| weatherStore.isOutdated(controller.context, task.cityId, now, 3);
	}

	private boolean shouldLoadWarning(UpdateTask task) {
		CityStore weatherStore = controller.dataManager.getWeatherStore();
		Date now = new Date(System.currentTimeMillis());
		return weatherStore.isOutdated(controller.context, task.cityId, now, 4);
	}

	private boolean loadDataFromCache(UpdateTask task) {
		// An empty city name skips the cache check and returns false.
		return TextUtils.isEmpty(task.cityName) == false
				&& controller.dataManager.getWeatherStore().hasCachedWeather(
						controller.context, task.cityId, task.cityName, 2);
	}

	// Called with the monitor held by run. It takes the id at index 0, looks up its task only for
	// positive ids, and removes the id in finally so a bad entry can't block the queue. An empty
	// queue waits in pause and then returns null, which run skips.
	private UpdateTask nextTask() {
		UpdateTask task = null;
		if (!cityQueue.isEmpty()) {
			int cityId = cityQueue.firstElement().intValue();

			try {
				if (cityId > 0)
					task = tasks.get(cityId);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cancelTask(cityId);
			}
			return task;
		}

		pause();
		return task;
	}

	// State 3 goes out before the request. A return of -5 broadcasts state 0; any other result
	// broadcasts 5 on success or 4 on failure.
	private void fetchWeather(UpdateTask task) {
		try {

			int cid = task.cityId;
			cancelTask(cid);
			controller.sendUpdateBroadcast(cid, 3);
			
			CityStore weatherStore = controller.dataManager
					.getWeatherStore();
			int defaultCityId = weatherStore.getDefaultCityId(controller.context);
			if (defaultCityId == cid) {
				isWarningNotifyEnabled(controller.context);
			}
			int ret = weatherStore
					.fetchCityWeather(controller.context, task.cityCode, cid, true, weatherInfo);
			
			if (ret != -5) {
				int state = CityStore.isSuccess(ret) ? 5 : 4;
				
				Log.e("SSS", "load_data getCityWeatherFromServer "
						+ cid + "__" + task.cityCode);
				
				controller.sendUpdateBroadcast(cid, state);
				// For the default city, a successful fetch sends the notification through
				// sendPandaNotify with the fresh info and then refreshes it through WidgetUtils.
				if (CityStore.isSuccess(ret)) {
					if (defaultCityId == cid) {
						WidgetHelper.hasActiveWidgets(controller.context);
						WidgetUtils
								.sendPandaNotify(controller.context,
										weatherInfo.getCityName(),
										weatherInfo);
						WidgetUtils.updateNotification(controller.context);
					}
				} else {
					// Failures are counted under 520012 for codes starting with "2" and under
					// 520011 otherwise, plus 140203 labelled with the code and the result.
					if (task != null && task.cityCode != null && task.cityCode.startsWith("2"))
						CalendarAnalytics.trackEventWithLabel(controller.context, 520012,  task.cityCode);
					else if (task != null && task.cityCode != null)
						CalendarAnalytics.trackEventWithLabel(controller.context, 520011, task.cityCode);
					CalendarAnalytics.trackEventWithLabel(controller.context, 140203, task.cityCode + "_" + ret);
				}
			} else {
				controller.sendUpdateBroadcast(cid, 0);
				// lastShownCityId makes this notification, which carries null info, go out once
				// per default city until another id is recorded.
				if (defaultCityId == cid
						&& controller.lastShownCityId != cid) {
					controller.lastShownCityId = cid;
					WidgetUtils.sendPandaNotify(controller.context,
							weatherInfo.getCityName(), null);
				}
			}

			// A result of -3 also posts message 3, which UpdateHandler shows as a toast.
			if (ret == -3) {
				controller.handler.sendMessage(controller.handler
						.obtainMessage(3, 0, 1));
				CalendarAnalytics.trackEventWithLabel(controller.context, 140203, task.cityCode + "_" + ret);
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (task != null && task.cityCode != null && task.cityCode.startsWith("2"))
				CalendarAnalytics.trackEventWithLabel(controller.context, 520012,  task.cityCode);
			else if (task != null && task.cityCode != null)
				CalendarAnalytics.trackEventWithLabel(controller.context, 520011, task.cityCode);
			if (task == null)
				CalendarAnalytics.trackEventWithLabel(controller.context, 140203, "null_" + e.toString());
			else
				CalendarAnalytics.trackEventWithLabel(controller.context, 140203, task.cityCode + "_" + e.toString());
			// Exceptions end with state 4 after the same analytics events.
			controller.sendUpdateBroadcast(task.cityId, 4);
		}
	}

	// Fetches only the warning data. A success other than -5 broadcasts state 5, a failure
	// broadcasts state 0, and a success equal to -5 broadcasts nothing.
	private void fetchWarning(UpdateTask task) {
		int cid = task.cityId;
		cancelTask(cid);
		int defaultCityId = controller.dataManager.getWeatherStore()
				.getDefaultCityId(controller.context);
		if (defaultCityId == cid) {
			isWarningNotifyEnabled(controller.context);
		}
		
		int ret = controller.dataManager.getWeatherStore()
				.fetchCityWarning(controller.context, cid, task.cityCode, null, true);
		if (CityStore.isSuccess(ret)) {
			if (ret != -5) {
				Log.e("SSS", "load_data getCityWarningFromServer " + cid  + "__" + task.cityCode);
				controller.sendUpdateBroadcast(task.cityId, 5);
			}
		} else {
			controller.sendUpdateBroadcast(task.cityId, 0);
		}
	}

	// Blocks the calling thread on this monitor until wakeUp. Because wait releases the lock,
	// enqueue can run meanwhile. When called from the run loop, an interrupt sets the thread's
	// flag again so the loop's isInterrupted check ends it.
	public void pause() {
		synchronized (this) {
			paused = true;
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
				this.interrupt();
			}
		}
	}

	// Appends to the back, so the city is served after earlier entries. An id that is already
	// queued is left as it is, and a city whose code can't be found in the store is not queued.
	public void enqueue(int cityId, String cityCode, String cityName,
			boolean fromGps) {
		synchronized (this) {
			if (!cityQueue.contains(Integer.valueOf(cityId))) {
				if (TextUtils.isEmpty(cityCode))
					cityCode = controller.dataManager.getWeatherStore()
							.getCityCode(controller.context, cityId);
				if (!TextUtils.isEmpty(cityCode)) {
					cityQueue.add(cityId);
					tasks.put(cityId, new UpdateTask(cityId, cityCode, cityName, fromGps));
				}
			}
		}
	}

	public void enqueue(int cityId, String cityCode, boolean fromGps) {
		enqueue(cityId, cityCode, fromGps, true);
	}

	// Moves the city to the front whether or not it was queued and replaces its task, so the
	// latest request runs next. fromGps requests broadcast state 3 first, outside the lock.
	public void enqueue(int cityId, String cityCode, boolean fromGps,
			boolean highPriority) {
		String code;
		if (TextUtils.isEmpty(cityCode)) {
			code = controller.dataManager.getWeatherStore()
					.getCityCode(controller.context, cityId);
		} else {
			code = cityCode;
		}
		if (TextUtils.isEmpty(code) == false) {
			if (fromGps)
				controller.sendUpdateBroadcast(cityId, 3);
			UpdateTask task = new UpdateTask(cityId, code, null,
					fromGps, highPriority);
			synchronized (this) {
				if (!cityQueue.contains(Integer.valueOf(cityId)))
					cityQueue.add(0, cityId);
				else {
					cityQueue.remove(Integer.valueOf(cityId));
					cityQueue.add(0, cityId);
				}
				tasks.put(cityId, task);
			}

		}

	}

	// paused is cleared before notify, so isPaused reads false at once.
	public void wakeUp() {
		synchronized (this) {
			paused = false;
			notify();
		}
	}

	public boolean isPaused() {
		synchronized (this) {
			return paused;
		}
	}

	@Override
	public void run() {
		super.run();
		// An interrupt ends the loop. paused is reset on each pass because a wait in pause may
		// have just returned.
		while (!isInterrupted()) {
			UpdateTask task = null;
			synchronized (this) {
				paused = false;
				task = nextTask();
			}
			if (task != null) {
				handleTask(task);
			}
		}
	}
}
