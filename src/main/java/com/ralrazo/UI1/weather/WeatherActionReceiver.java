/*
 * Reacts to system and app broadcasts for the weather screen. It tracks whether the screen is on,
 * reloads cities on the minute tick, scrolls or refreshes pages, applies update states, and starts
 * or stops the alarm animation. Every branch runs inside one try, so an exception in any of them
 * is printed and that broadcast is dropped.
 */
package com.ralrazo.UI1.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;

import com.ralrazo.UI1.weather.view.WeatherPageView;

/**
 * 广播处理类
 */
class WeatherActionReceiver extends BroadcastReceiver {
	final UIWeatherHomeAty activity;

	WeatherActionReceiver(UIWeatherHomeAty activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String intentAction = intent.getAction();
			// While the screen is off, isPaused stays true. During that time TIME_TICK, which the
			// system sends each minute, triggers no reloads.
			if (Intent.ACTION_SCREEN_OFF.equals(intentAction)) {
				activity.isPaused = true;
			} else if (Intent.ACTION_SCREEN_ON.equals(intentAction)) {
				activity.isPaused = false;
			} else if (Intent.ACTION_TIME_TICK.equals(intentAction)) {
				if (!activity.isPaused && activity.refreshGate.shouldRefresh()) {
					// The gate is marked before the reload starts, so a reload that throws still
					// counts as done.
					activity.refreshGate.markRefreshed();
					activity.reloadCities();
				}
			} else if (intentAction.equals("com.ralrazo.action.FIRST_CITY")) {
				WeatherPageView currentView = activity.cityAdapter
						.getPageView(activity.cityPager.getRealPosition());
				currentView.setScrollPosition(0);
			} else if (intentAction.equals("com.ralrazo.action.UPDATE_WEATHER")) {
				// An id of 0 or below is ignored, and a missing extra defaults to 0.
				int cityId = intent.getIntExtra("id", 0);
				if (cityId <= 0) {
					return;
				}
				int state = intent.getIntExtra("state", 0);
				activity.applyUpdateState(cityId, state);
			} else if (intentAction.equals("com.ralrazo.action.CITY")) {
				// Cities are reloaded only when notify_cityCode holds a non-empty value.
				String notify_cityCode = activity.prefs.getStringOrDefault("notify_cityCode", "");
				if (!notify_cityCode.equals("")) {
					activity.reloadCities();
				}
			} else if (intentAction.equals("com.ralrazo.action.STOP_ALARM")) {
				if (activity.animationDrawable != null) {
					activity.animationDrawable.stop();
					activity.bgIcon.setImageResource(R.drawable.bjzn);
				}
			} else if (intentAction.equals("com.ralrazo.action.START_ALARM")) {
				if (activity.bgIcon != null) {
					activity.bgIcon.setImageResource(R.drawable.jzzn_blue);
				}
				// The drawable just set is cast to AnimationDrawable and started. STOP_ALARM later
				// stops this same instance and swaps in a still image.
				activity.animationDrawable = (AnimationDrawable) activity.bgIcon.getDrawable();
				activity.animationDrawable.start();

			} else if (intentAction.equals("com.ralrazo.action.city.family")) {
				if (activity.cityAdapter == null) {
					return;
				}
				// Refreshes the current page and the pages on either side of it. Each one is
				// skipped when getPageView gives null.
				WeatherPageView currentView = activity.cityAdapter
						.getPageView(activity.cityPager.getRealPosition());
				if (currentView != null) {
					currentView.refreshData();
				}
				WeatherPageView preView = activity.cityAdapter
						.getPageView(activity.cityPager.getRealPosition() - 1);
				if (preView != null) {
					preView.refreshData();
				}
				WeatherPageView nextView = activity.cityAdapter
						.getPageView(activity.cityPager.getRealPosition() + 1);
				if (nextView != null) {
					nextView.refreshData();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
