/*
 * Closes the transparency setting screen on click by finishing the host activity, with no other
 * step.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

class PlugTransparencyFinishListener implements View.OnClickListener {
    final UISettingPlugTransparency host;

    PlugTransparencyFinishListener(UISettingPlugTransparency host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.finish();
    }
}
