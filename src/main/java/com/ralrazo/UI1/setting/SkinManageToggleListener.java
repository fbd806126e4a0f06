/*
 * Reverses the weather setting on each click, handing the inverse of weatherEnabled to
 * setWeatherEnabled, as SkinManageToggle3Listener does.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

class SkinManageToggleListener implements View.OnClickListener {
    final UISettingSkinManageAty host;

    SkinManageToggleListener(UISettingSkinManageAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.setWeatherEnabled(!this.host.weatherEnabled);
    }
}
