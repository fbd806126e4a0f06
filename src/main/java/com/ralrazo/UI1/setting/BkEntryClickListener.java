/*
 * Starts the background management screen from the settings hub when its row is clicked, with the
 * new-task flag on the intent.
 */
package com.ralrazo.UI1.setting;

import android.content.Intent;
import android.view.View;

/**
 * Settings hub row that opens the background screen.
 */
class BkEntryClickListener implements View.OnClickListener {
    final UISettingAty activity;

    BkEntryClickListener(UISettingAty settingAty) {
        this.activity = settingAty;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, UISettingBkMngAty.class);
        // The same flag is set by the weather-bar row, so both hub rows start their screens alike.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
