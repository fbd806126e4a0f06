/*
 * Applies style 1 through the host's applyStyle, which has the same effect as
 * SkinManageModeOneListener.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

class SkinManageModeOneAltListener implements View.OnClickListener {
    final UISettingSkinManageAty host;

    SkinManageModeOneAltListener(UISettingSkinManageAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.applyStyle(1);
    }
}
