/*
 * Runs the scheduler's alarm refresh with the stored context, so refreshAlarmAsync can do the
 * refresh on a new background thread.
 */
package com.ralrazo.Control;

import android.content.Context;

class AlarmScheduleTask implements Runnable {
    private final Context context;
    final WeatherAlarmScheduler scheduler;

    AlarmScheduleTask(WeatherAlarmScheduler alarmScheduler, Context context) {
        scheduler = alarmScheduler;
        this.context = context;
    }

    @Override
    public void run() {
        scheduler.refreshAlarm(context);
    }
}
