/*
 * Handles a tap on an entry of the UISettingAty screen: it first logs analytics event 240009, then
 * starts UISettingAboutAty in a new task from that activity.
 */
package com.ralrazo.UI1.setting;

import android.content.Intent;
import android.view.View;

import com.ralrazo.analytics.CalendarAnalytics;

class SettingAboutClickListener implements View.OnClickListener {
    final UISettingAty activity;

    SettingAboutClickListener(UISettingAty settingAty) {
        this.activity = settingAty;
    }

    @Override
    public void onClick(View view) {
        CalendarAnalytics.trackEvent(activity, 240009);
        Intent intent = new Intent(activity, UISettingAboutAty.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
