/*
 * Closes the notification bar weather screen when clicked by finishing the host activity.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

class WeatherBarFinishListener implements View.OnClickListener {
    final UISettingNotifyBarWeather host;

    WeatherBarFinishListener(UISettingNotifyBarWeather host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.finish();
    }
}
