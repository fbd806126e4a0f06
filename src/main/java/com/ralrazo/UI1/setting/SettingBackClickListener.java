/*
 * Closes the owning UISettingAty by calling finish() on it, whichever view was clicked.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {
    final UISettingAty activity;

    SettingBackClickListener(UISettingAty settingAty) {
        this.activity = settingAty;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
