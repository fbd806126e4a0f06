/*
 * Applies style 2 through the host's applyStyle, doing the same as SkinManageModeTwoListener.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

class SkinManageModeTwoAltListener implements View.OnClickListener {
    final UISettingSkinManageAty host;

    SkinManageModeTwoAltListener(UISettingSkinManageAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.applyStyle(2);
    }
}
