/*
 * Applies style 1 on the skin management screen through the host's applyStyle, with no other step.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

class SkinManageModeOneListener implements View.OnClickListener {
    final UISettingSkinManageAty host;

    SkinManageModeOneListener(UISettingSkinManageAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.applyStyle(1);
    }
}
