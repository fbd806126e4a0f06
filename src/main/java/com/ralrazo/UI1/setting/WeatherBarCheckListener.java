/*
 * Reverses the notification bar weather setting on each click by passing the inverse of
 * weatherEnabled to setWeatherEnabled.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

class WeatherBarCheckListener implements View.OnClickListener {
    final UISettingNotifyBarWeather host;

    WeatherBarCheckListener(UISettingNotifyBarWeather host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.setWeatherEnabled(!this.host.weatherEnabled);
    }
}
