/*
 * Handles a tap on the UISettingAty screen by logging analytics event 240011 and then running a
 * new ClearCacheTask for that activity.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

import com.ralrazo.analytics.CalendarAnalytics;

class SettingTaskClickListener implements View.OnClickListener {
    final UISettingAty activity;

    SettingTaskClickListener(UISettingAty settingAty) {
        this.activity = settingAty;
    }

    @Override
    public void onClick(View view) {
        CalendarAnalytics.trackEvent(activity, 240011);
        new ClearCacheTask(activity).execute(new Void[0]);
    }
}
