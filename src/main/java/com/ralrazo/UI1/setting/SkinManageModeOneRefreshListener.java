/*
 * Makes the same two calls in the same order as SkinManageModeOneRefreshAltListener: style 1
 * first, then the weather background toggle.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

class SkinManageModeOneRefreshListener implements View.OnClickListener {
    final UISettingSkinManageAty host;

    SkinManageModeOneRefreshListener(UISettingSkinManageAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.applyStyle(1);
        this.host.toggleWeatherBackground();
    }
}
