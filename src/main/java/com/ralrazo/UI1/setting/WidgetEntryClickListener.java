/*
 * Each click builds an intent for the widget manager and starts it from the settings activity
 * passed in at construction.
 */
package com.ralrazo.UI1.setting;

import android.content.Intent;
import android.view.View;

/**
 * Settings hub row that opens the widget manager.
 */
class WidgetEntryClickListener implements View.OnClickListener {
    final UISettingAty activity;

    WidgetEntryClickListener(UISettingAty settingAty) {
        this.activity = settingAty;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, UISettingWidgetMgrAty.class);
        // With the new-task flag, Android places the manager in the task matching its affinity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
