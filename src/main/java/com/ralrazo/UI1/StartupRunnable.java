/*
 * Startup steps in a fixed order: load app config, start the uninstall observer, load cached data,
 * then reload the alarm store from calendarControl.
 */
package com.ralrazo.UI1;

import com.ralrazo.jni.UninstalledObserver;

class StartupRunnable implements Runnable {
    final UIWelcome welcome;

    StartupRunnable(UIWelcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void run() {
        AppConfigLoader loader = new AppConfigLoader(welcome);
        loader.loadConfig();
        UninstalledObserver.startUninstalledObserver(this.welcome);
        this.welcome.loadCachedData();
        this.welcome.calendarControl.getAlarmStore().reload();
    }
}
