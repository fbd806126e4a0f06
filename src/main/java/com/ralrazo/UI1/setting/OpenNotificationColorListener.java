/*
 * Opens the notification color picker from the notification bar weather screen, using the host
 * activity as the context for the intent.
 */
package com.ralrazo.UI1.setting;

import android.content.Intent;
import android.view.View;

class OpenNotificationColorListener implements View.OnClickListener {
    final UISettingNotifyBarWeather host;

    OpenNotificationColorListener(UISettingNotifyBarWeather host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.host, UISettingNotificationColorAty.class);
        this.host.startActivity(intent);
    }
}
