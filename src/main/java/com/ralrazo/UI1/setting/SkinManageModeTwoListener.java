/*
 * Applies style 2 on the skin management screen, with the host's applyStyle doing all of the work.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

class SkinManageModeTwoListener implements View.OnClickListener {
    final UISettingSkinManageAty host;

    SkinManageModeTwoListener(UISettingSkinManageAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.applyStyle(2);
    }
}
