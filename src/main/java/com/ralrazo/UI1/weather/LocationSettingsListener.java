/*
 * Opens the system location settings screen when the prompt's button is pressed, then cancels the
 * dialog and sets WeatherPageView.isGpsCity to false.
 */
package com.ralrazo.UI1.weather;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.ralrazo.UI1.weather.view.WeatherPageView;

/**
 * 定位设置监听事件
 */
class LocationSettingsListener implements DialogInterface.OnClickListener {
	final UIWeatherHomeAty activity;

	LocationSettingsListener(UIWeatherHomeAty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// If the settings intent cannot start, the exception is only printed. The dialog is still
		// cancelled and the flag still cleared.
		try {
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.cancel();
		WeatherPageView.isGpsCity = false;
	}
}
