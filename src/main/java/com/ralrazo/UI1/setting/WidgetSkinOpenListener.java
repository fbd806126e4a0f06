/*
 * Opens the widget skin manager from skin management. It logs event 250101 first and uses the host
 * activity as the context.
 */
package com.ralrazo.UI1.setting;

import android.content.Intent;
import android.view.View;

import com.ralrazo.analytics.CalendarAnalytics;

class WidgetSkinOpenListener implements View.OnClickListener {
    final UISettingSkinManageAty host;

    WidgetSkinOpenListener(UISettingSkinManageAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        CalendarAnalytics.trackEvent(this.host, 250101);
        Intent intent = new Intent(this.host, UIWidgetSkinMgrAty.class);
        this.host.startActivity(intent);
    }
}
