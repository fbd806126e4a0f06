/*
 * Flips the host's weatherOn flag, saves it under "weather_notify", swaps the switch image and
 * logs 260201 or 260202 with the label "天气预报". These are the same event codes the family and jieqi
 * switches use. Then it asks TimeService to refresh the weather notification.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

import com.ralrazo.UI1.R;
import com.ralrazo.Widget.TimeService;
import com.ralrazo.analytics.CalendarAnalytics;

class WeatherNotifyClickListener implements View.OnClickListener {
    final UISettingNotificationMgrAty host;

    WeatherNotifyClickListener(UISettingNotificationMgrAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.weatherOn = !this.host.weatherOn;
        this.host.settingsManager.putBoolean("weather_notify", this.host.weatherOn);
        this.host.settingsManager.commit();
        if(this.host.weatherOn) {
            this.host.weatherSwitch.setImageResource(R.drawable.setting_switch_on);
            CalendarAnalytics.trackEventWithLabel(this.host.getApplicationContext(), 260201, "天气预报");
        } else {
            this.host.weatherSwitch.setImageResource(R.drawable.setting_switch_off);
            CalendarAnalytics.trackEventWithLabel(this.host.getApplicationContext(), 260202, "天气预报");
        }

        // Runs after the commit and on both branches, so turning the switch off also reaches
        // TimeService.
        TimeService.updateWeatherNotification(this.host.getApplicationContext());
    }
}
