/*
 * Background startup work for UIWelcome: it migrates and imports background settings and
 * increments run_count in the shared prefs. It then starts preloading, refreshes the soft ad and
 * passes the analytics channel to NetworkUtil. The counter is committed before the later steps
 * run.
 */
package com.ralrazo.UI1;

import android.content.Context;

import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.request.NetworkUtil;

class PreloadRunnable implements Runnable {
    final UIWelcome welcome;

    PreloadRunnable(UIWelcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void run() {
        Context context = this.welcome.getApplicationContext();
        WeatherBackgroundManager.migrateBkSettings(context);
        WeatherBackgroundManager.importWidgetSettings(context, this.welcome.prefs);
        int runCount = this.welcome.prefs.getInt("run_count", 0);
        this.welcome.prefs.putInt("run_count", runCount + 1);
        this.welcome.prefs.commit();
        this.welcome.startPreload();
        this.welcome.updateSoftAd();
        NetworkUtil.setChannel(CalendarAnalytics
                .getChannel(this.welcome));
    }
}
