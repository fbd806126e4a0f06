/*
 * Wraps one context so updateNotification() can run on a separate thread.
 */
package com.ralrazo.Widget.notification;

import android.content.Context;

class WeatherNotificationTask
implements Runnable {
    final WeatherNotification owner;
    private final Context context;

    WeatherNotificationTask(WeatherNotification weatherNotification, Context context) {
        this.owner = weatherNotification;
        this.context = context;
    }

    @Override
    public void run() {
        // The call holds the owner's lock, so it waits for any update already in progress.
        this.owner.updateNotification(this.context);
    }
}
