/*
 * Reverses the weather setting on skin management on each click by passing the inverse of
 * weatherEnabled to setWeatherEnabled.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

class SkinManageToggle3Listener implements View.OnClickListener {
    final UISettingSkinManageAty host;

    SkinManageToggle3Listener(UISettingSkinManageAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.setWeatherEnabled(!this.host.weatherEnabled);
    }
}
