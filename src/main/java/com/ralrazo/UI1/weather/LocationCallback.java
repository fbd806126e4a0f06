/*
 * Receives location results and copies their latitude and longitude into the static fields of
 * EnvironmentInfo. A null result leaves the previous coordinates unchanged.
 */
package com.ralrazo.UI1.weather;

import com.nd.calendar.core.EnvironmentInfo;
import com.nd.calendar.location.LocationInfo;

class LocationCallback extends com.nd.calendar.location.LocationCallback {
    final UIWeatherHomeAty activity;

    LocationCallback(UIWeatherHomeAty activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationInfo locationInfo) {
        if (null != locationInfo) {
            EnvironmentInfo.latitude = locationInfo.latitude;
            EnvironmentInfo.longitude = locationInfo.longitude;
        }
    }
}
