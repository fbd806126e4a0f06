/*
 * Handles the button that gives up on the location prompt: it cancels the dialog, sets
 * WeatherPageView.isGpsCity to false and shows a failure toast.
 */
package com.ralrazo.UI1.weather;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ralrazo.UI1.weather.view.WeatherPageView;

/**
 * 定位设置取消后监听事件
 */
class LocationFailedListener implements DialogInterface.OnClickListener {
	final UIWeatherHomeAty activity;

	LocationFailedListener(UIWeatherHomeAty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		WeatherPageView.isGpsCity = false;
		Toast.makeText(activity, "获取定位信息失败", Toast.LENGTH_LONG).show();
	}
}
