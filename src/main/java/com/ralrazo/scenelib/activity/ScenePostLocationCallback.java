package com.ralrazo.scenelib.activity;

import android.text.TextUtils;
import android.view.View;

import com.nd.calendar.location.LocationCallback;
import com.nd.calendar.location.LocationInfo;

class ScenePostLocationCallback extends LocationCallback {
	final ScenePostActivity activity;
	private final View view;

	ScenePostLocationCallback(ScenePostActivity activity, View v) {
		this.activity = activity;
		this.view = v;
	}

	@Override
	public void onLocationResult(LocationInfo location) {
		// The view is enabled again for every result, including null.
		view.setEnabled(true);
		if (location != null) {
			activity.spinnerView.clearAnimation();
			activity.locationReady = true;
			activity.locationInfo = location;
			if (!TextUtils.isEmpty(location.district)) {
				activity.hasLocation = true;
			} else {
				activity.hasLocation = false;
			}
			activity.locationView.setText(location.district);
		}
		// This also runs when the location is null, using hasLocation from earlier. Without a
		// district, the stored city's code and name are used.
		if (!activity.hasLocation) {
			activity.cityName = activity.weatherInfo.getCityCode();
			activity.locationView.setText(activity.weatherInfo.getCityName());
		}
	}
	
}
