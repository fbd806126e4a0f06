/*
 * Reverses the skin setting on each click by passing the inverse of the host's skinEnabled field
 * to setSkinEnabled.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

class SkinManageToggle2Listener implements View.OnClickListener {
    final UISettingSkinManageAty host;

    SkinManageToggle2Listener(UISettingSkinManageAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.setSkinEnabled(!this.host.skinEnabled);
    }
}
