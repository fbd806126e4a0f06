/*
 * Opens UISettingPlugTransparency from skin management, using the host activity as context and
 * logging no analytics event.
 */
package com.ralrazo.UI1.setting;

import android.content.Intent;
import android.view.View;

class PlugTransparencyOpenListener implements View.OnClickListener {
    final UISettingSkinManageAty host;

    PlugTransparencyOpenListener(UISettingSkinManageAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.host, UISettingPlugTransparency.class);
        this.host.startActivity(intent);
    }
}
