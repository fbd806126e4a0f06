/*
 * Forwards a click to the hot-area screen's onBack, which holds all of the back behaviour.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final UISettingHotAreaAty host;

    BackClickListener(UISettingHotAreaAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.onBack();
    }
}
