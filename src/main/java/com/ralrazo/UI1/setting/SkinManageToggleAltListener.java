/*
 * Reverses the skin setting on each click, reading skinEnabled and handing its inverse to
 * setSkinEnabled, as SkinManageToggle2Listener does.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

class SkinManageToggleAltListener implements View.OnClickListener {
    final UISettingSkinManageAty host;

    SkinManageToggleAltListener(UISettingSkinManageAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.setSkinEnabled(!this.host.skinEnabled);
    }
}
