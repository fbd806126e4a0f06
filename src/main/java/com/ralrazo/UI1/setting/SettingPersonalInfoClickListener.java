/*
 * Handles a tap on the UISettingAty screen by logging analytics event 240012 and then opening
 * UIPersonalInfoAty with FLAG_ACTIVITY_NEW_TASK, launched from the activity passed to the
 * constructor.
 */
package com.ralrazo.UI1.setting;

import android.content.Intent;
import android.view.View;

import com.ralrazo.ui.fortune.UIPersonalInfoAty;
import com.ralrazo.analytics.CalendarAnalytics;

class SettingPersonalInfoClickListener implements View.OnClickListener {
    final UISettingAty activity;

    SettingPersonalInfoClickListener(UISettingAty settingAty) {
        this.activity = settingAty;
    }

    @Override
    public void onClick(View view) {
        CalendarAnalytics.trackEvent(activity, 240012);
        Intent intent = new Intent(activity, UIPersonalInfoAty.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
