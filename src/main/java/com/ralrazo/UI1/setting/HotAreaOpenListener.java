/*
 * Opens the hot-area settings screen from skin management. It logs event 250102 first and uses the
 * host activity as the launch context.
 */
package com.ralrazo.UI1.setting;

import android.content.Intent;
import android.view.View;

import com.ralrazo.analytics.CalendarAnalytics;

class HotAreaOpenListener implements View.OnClickListener {
    final UISettingSkinManageAty host;

    HotAreaOpenListener(UISettingSkinManageAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        CalendarAnalytics.trackEvent(this.host, 250102);
        Intent intent = new Intent(this.host, UISettingHotAreaAty.class);
        this.host.startActivity(intent);
    }
}
