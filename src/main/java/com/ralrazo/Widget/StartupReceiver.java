/*
 * Reacts to system broadcasts for the widgets. Every non-null intent first makes sure TimeService
 * is running and the loading manager exists, then the action chooses the work, which goes partly
 * to TimeService as coded intents. Unlocking the device or regaining the network can also start a
 * push check, but only inside one of three daily windows that hasn't been checked yet.
 */
package com.ralrazo.Widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ralrazo.UI1.baidu.push.PushChecker;
import com.ralrazo.Widget.astro.WidgetAstroBaseProvider;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.jni.UninstalledObserver;
import com.ralrazo.loading.LoadingManager;
import com.ralrazo.scenelib.util.CalendarTimeUtil;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.request.NetworkUtil;

import java.util.Calendar;
import java.util.Date;

public class StartupReceiver extends BroadcastReceiver {
	protected boolean initialized = false;
    /**
     * Holds the context the latest broadcast arrived with; wasCheckedBetween reads the settings
     * through it.
     */
    private Context context;

    /**
     * The windows are 07:00–09:00, 11:45–12:30 and 18:00–20:00, open at both ends, and a later
     * window is tried only when now lies outside the earlier ones. For example, with now between
     * the 11:45 and 12:30 values and a stored check time before 11:45, the result is true; a
     * stored check time inside that span gives false.
     */
    private boolean isInPushWindow() {
        Calendar begin = CalendarTimeUtil.timeOf(7, 00);
        Calendar end   = CalendarTimeUtil.timeOf(9, 00);
        Calendar now   = Calendar.getInstance();
        if(now.compareTo(begin) > 0 && now.compareTo(end) < 0){
            if (!wasCheckedBetween(begin, end)){
                return true;
            }
        }else{
            begin = CalendarTimeUtil.timeOf(11, 45);
            end   = CalendarTimeUtil.timeOf(12, 30);
            if(now.compareTo(begin) > 0 && now.compareTo(end) < 0){
                if (!wasCheckedBetween(begin, end)){
                    return true;
                }
            } else {
                begin = CalendarTimeUtil.timeOf(18, 00);
                end   = CalendarTimeUtil.timeOf(20, 00);
                if(now.compareTo(begin) > 0 && now.compareTo(end) < 0){
                    if (!wasCheckedBetween(begin, end)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean wasCheckedBetween(Calendar begin, Calendar end) {
        long lastCheckTime = ConfigHelper.getInstance(context).getLong("pushCheckDate", 0L);
        Date date = new Date(lastCheckTime);
        Calendar lastCheck = Calendar.getInstance();
        lastCheck.setTime(date);

        return lastCheck.compareTo(begin) > 0 && lastCheck.compareTo(end) < 0;
    }

    @Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (intent == null) {
				return;
			} 
			// The field keeps the receiver's own context, while the local variable is rebound next
			// to the application context used by every other call.
			this.context = context;
			String act = intent.getAction();
			context = CalendarUtils.getAppContext(context);
            TimeService.startService(context);
            LoadingManager.getInstance(context); 
			if (Intent.ACTION_USER_PRESENT.equals(act)) {
                UninstalledObserver.startUninstalledObserver(context);
                CalendarAnalytics.reportInstallation(context);
                if (NetworkUtil.isNetworkAvailable(context) && isInPushWindow()) {
                    new PushChecker(context).checkAndRequest();
                }
            } else if (Intent.ACTION_SHUTDOWN.equals(act)) {
                TimeService.stopWidgetTicks(context);
			} else if (Intent.ACTION_SCREEN_OFF.equals(act)) {
                // 关闭屏幕时，再执行暂停，开启唤醒。
                TimeService.stopWidgetTicks(context);
                // Stopping sends action 180 and starting sends 160; the service handles them in
                // the order sent, so the stagnation monitor records a normal exit before the sleep
                // tick is scheduled.
                TimeService.startWidgetTicks(context);
			} else if (Intent.ACTION_SCREEN_ON.equals(act)) {
			    // Action id 0 becomes a normal update (action 100): the widgets are refreshed, and
			    // the minute or sleep tick is chosen from the result.
			    TimeService.refreshWidget(context,0);
                WidgetAstroBaseProvider.refreshAll(context,0);
			} else if (Intent.ACTION_TIMEZONE_CHANGED.equals(act)
					|| Intent.ACTION_DATE_CHANGED.equals(act)
					|| Intent.ACTION_TIME_CHANGED.equals(act)) {
				// After a time, date or zone change, the time text is redrawn, data is resynced,
				// the solar-term reminder is rescheduled (code 70) and a forced weather update
				// (code 190) is sent.
				WidgetUtils.refresh(context);
                TimeService.startDataSync(context);
                TimeService.startJieqiSchedule(context);
                TimeService.startWeatherUpdate(context, 0, true);
			} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(act)) {
				boolean net_status = NetworkUtil.isNetworkAvailable(context);
				if (net_status) {
					// false asks for a non-forced update, unlike the weather request action below,
					// which passes true.
					WidgetHelper.updateCityWeather(context, false);
                    WidgetAstroBaseProvider.refreshAll(context,0);
                    if (isInPushWindow()) {
                        new PushChecker(context).checkAndRequest();
                    }
				}
            } else if ("com.nd.calendar.ACTION_HOST_CHANGED".equals(act)) {
                WidgetAstroBaseProvider.refreshAll(context,0);
            } else if("nd.pandahome.weather.request".equals(act)){
                WidgetHelper.updateCityWeather(context, true);
            }
		} catch (Exception ex_h) {
			// Every failure is printed and swallowed, so one bad broadcast never throws out of
			// onReceive.
			ex_h.printStackTrace();
		}

	}
}
