/*
 * Opens the calendar background screen from skin management. It logs analytics event 250105 first
 * and uses the host activity as the context for the intent.
 */
package com.ralrazo.UI1.setting;

import android.content.Intent;
import android.view.View;

import com.ralrazo.analytics.CalendarAnalytics;

class CalendarBkOpenListener implements View.OnClickListener {
    final UISettingSkinManageAty host;

    CalendarBkOpenListener(UISettingSkinManageAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        CalendarAnalytics.trackEvent(this.host, 250105);
        Intent intent = new Intent(this.host, UISetCalendarBkAty.class);
        this.host.startActivity(intent);
    }
}
