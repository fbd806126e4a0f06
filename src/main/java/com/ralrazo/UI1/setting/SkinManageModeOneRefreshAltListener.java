/*
 * Applies style 1 and then toggles the weather background on the skin management screen, so the
 * style is set before the toggle runs.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

class SkinManageModeOneRefreshAltListener implements View.OnClickListener {
    final UISettingSkinManageAty host;

    SkinManageModeOneRefreshAltListener(UISettingSkinManageAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.applyStyle(1);
        this.host.toggleWeatherBackground();
    }
}
