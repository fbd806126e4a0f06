package com.ralrazo.UI1.setting;

import android.content.Intent;
import android.view.View;

/**
 * Settings hub row that opens the weather-bar screen (its on/off state is the row's status text).
 */
class BackgroundEntryClickListener implements View.OnClickListener {
    final UISettingAty activity;

    BackgroundEntryClickListener(UISettingAty settingAty) {
        this.activity = settingAty;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, UISettingNotifyBarWeather.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
