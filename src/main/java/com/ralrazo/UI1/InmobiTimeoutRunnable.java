/*
 * Runs as a timeout: if hasInmobi is still false, it logs analytics event 490012 and enters the
 * main screen.
 */
package com.ralrazo.UI1;

import com.ralrazo.analytics.CalendarAnalytics;

class InmobiTimeoutRunnable implements Runnable {
    final UIWelcome welcome;

    InmobiTimeoutRunnable(UIWelcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void run() {
        if (!this.welcome.hasInmobi) {
            CalendarAnalytics.trackEventWithLabel(this.welcome.getApplicationContext(), 490012, "inmobi timeout");
            this.welcome.enterMain();
        }
    }
}
