/*
 * Does the same toggle as WeatherBarCheckListener: each click passes the inverse of the host's
 * weatherEnabled to setWeatherEnabled.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

class WeatherBarToggleListener implements View.OnClickListener {
    final UISettingNotifyBarWeather host;

    WeatherBarToggleListener(UISettingNotifyBarWeather host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.setWeatherEnabled(!this.host.weatherEnabled);
    }
}
