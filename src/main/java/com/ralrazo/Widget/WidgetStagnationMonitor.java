/*
 * Detects that the widget's heartbeat stopped on certain vendor builds and prompts the user with a
 * notification. All state persists through ConfigHelper: the last heartbeat time, the time a stop
 * was found, and whether the previous run ended normally. A caller constructs an instance, which
 * loads those values, then calls checkStagnation periodically to record a heartbeat and possibly
 * show the notice. onUpdated follows a successful widget update and onNormalExit a clean shutdown.
 * The notice is shown at most three times and at least 48 hours apart.
 */
package com.ralrazo.Widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.UI1.R;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.loading.BlockedBundles;
import com.nd.calendar.core.ConfigHelper;

import java.util.UUID;

public class WidgetStagnationMonitor {

    /**
     * Static, so initFirstRunSettings can tell instances created earlier to re-read the settings
     * on their next heartbeat.
     */
    private static boolean needReload = false;

    private long lastUpdateTime = 0;
    private long stopTime = 0;
    private boolean isNormalEnd = true;

    private final String mainPackageName = "com.ralrazo.UI1";
    private Context context;

    ConfigHelper settings;

    /**
     * Seeds the heartbeat time only when none is stored (0) and marks the last run as not normal,
     * so the next gap longer than four minutes counts as a stop.
     */
    public static void initFirstRunSettings(Context context){
        // 初始化 widget 上次更新时间
        ConfigHelper settings = ConfigHelper.getInstance(context);
        long old = settings.getLong("SETTING_KEY_WIDGETLASTUPDATETIME", 0);
        if(old == 0) {
            settings.putLong("SETTING_KEY_WIDGETLASTUPDATETIME", System.currentTimeMillis());
            settings.putBoolean("SETTING_KEY_LASTTIMEISNORMALEND", false);
            settings.commit();

            needReload = true;
        }
    }

    public WidgetStagnationMonitor(Context context){
        this.context = context;
        settings = ConfigHelper.getInstance(context);

        loadSettings();
    }

    public void checkStagnation() {
        recordHeartbeat();

        // 是否需要触发通知
        if(wasRecentlyStopped()) {
            showStagnationNotice();
        }
    }

    private void restoreNormalEnd() {
        if (isVendorWidgetEnabled()) {
            long curr = System.currentTimeMillis();
            // widget还存活着，并且还是正常退出
            if (Math.abs(lastUpdateTime - curr) < 1000 * 300) {
                // A heartbeat within 300000 ms (five minutes) of now counts as a normal exit, so
                // the next gap is not reported as a stop.
                isNormalEnd = true;
                settings.putBoolean("SETTING_KEY_LASTTIMEISNORMALEND", isNormalEnd);
                settings.commit();
            }
        }
    }

    private void loadSettings() {
        lastUpdateTime = settings.getLong("SETTING_KEY_WIDGETLASTUPDATETIME", 0);
        stopTime = settings.getLong("SETTING_KEY_FINDWIDGETSTOPTIME", 0);
        isNormalEnd = settings.getBoolean("SETTING_KEY_LASTTIMEISNORMALEND", true);
    }

    /**
     * Returns true only outside the main package, on one of five manufacturers, and when at least
     * one of the two widget counters in "widgeFileName" is nonzero.
     */
    private boolean isVendorWidgetEnabled(){
        // 不处理非 vendor 环境的情况
        if (context.getPackageName().equals(mainPackageName))
            return false;

        String vendor = BlockedBundles.getManufacturer().toLowerCase();

        if (TextUtils.isEmpty(vendor))
            return false;

        if(!(vendor.equals("vivo") || vendor.equals("huawei") || vendor.equals("xiaomi")
                || vendor.equals("oppo") || vendor.equals("meizu")))
            return false;

        // 不处理没有放置手机版桌面日历的情况
        SharedPreferences pref = WidgetHelper.getWidgetPrefs(context, "widgeFileName");
        int widgetTwoServer = pref.getInt("widgeTwoServer", 0);
        int widgetOneServer = pref.getInt("widgeOneServer", 0);
        return !(widgetOneServer == 0 && widgetTwoServer == 0);
    }

    private void showStagnationNotice() {

        if(shouldShowStagnationNotice()) {

            // Without a configured solution URL no notification is built, but the stop time is
            // still cleared below.
            String intent = settings.getStringOrDefault("widget_unused_solution", "");

            if(!TextUtils.isEmpty(intent)) {
                Intent intentSolution = ActionUrlRouter.createIntentForUrl(context, intent);
                NotificationManager notiMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

                intentSolution.putExtra("WIDGET_STAGNATION_SHOW_GUIDE_EVENT", true);

                // A random request code keeps each PendingIntent distinct. Notification id 1 means
                // a newer notice replaces an older one.
                PendingIntent pendingIntent =  PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), intentSolution, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification noti = new Notification.Builder(context).setSmallIcon(R.drawable.ic_notify)
                        .setContentTitle(context.getText(R.string.frame_widget))
                        .setContentText(context.getText(R.string.notify_widget_stop))
                        .setContentIntent(pendingIntent).build();

                noti.flags |= Notification.FLAG_AUTO_CANCEL;

                notiMgr.notify(1, noti);

                CalendarAnalytics.trackEvent(context, 370012);

                int countShow = settings.getInt("SETTING_KEY_WIDGET_STAGNATION_NOTICE_COUNT", 0);
                settings.putInt("SETTING_KEY_WIDGET_STAGNATION_NOTICE_COUNT", countShow + 1);
                settings.putLong("SETTING_KEY_LAST_WIDGET_STAGNATION_NOTICE_SHOW", System.currentTimeMillis());
                settings.commit();
            }
        }

        // Runs whether or not a notice was shown, so each detected stop leads to at most one
        // attempt.
        resetStopTime();
    }

    private void resetStopTime() {
        stopTime = 0;
        settings.putLong("SETTING_KEY_FINDWIDGETSTOPTIME", stopTime);
        settings.commit();
    }

    private boolean shouldShowStagnationNotice() {

        // 最近有停止
        if(!wasRecentlyStopped())
            return false;

        // API 要求到 17 以上
        if(Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
            return false;

        int countShow = settings.getInt("SETTING_KEY_WIDGET_STAGNATION_NOTICE_COUNT", 0);

        // 次数不超过3次
        if(countShow > 2)
            return false;

        long lastShowTime = settings.getLong("SETTING_KEY_LAST_WIDGET_STAGNATION_NOTICE_SHOW", 0);

        // 前后差别大于两天
        if(lastShowTime > 0 && (Math.abs(lastShowTime - System.currentTimeMillis()) < 1000 * 3600 * 48))
            return false;

        return true;
    }

    public void onNormalExit() {
        restoreNormalEnd();
    }

    /**
     * A completed update clears any pending stop and stamps the heartbeat time.
     */
    public void onUpdated() {
        resetStopTime();
        lastUpdateTime = System.currentTimeMillis();

        settings.putLong("SETTING_KEY_WIDGETLASTUPDATETIME", lastUpdateTime);
        settings.commit();
    }

    /**
     * Synchronized on the instance, so the read, compare and write of the cached fields never
     * interleave between threads.
     */
    public synchronized void recordHeartbeat() {

        if (needReload) {
            needReload = false;
            loadSettings();
        }

        // Non-vendor environments return here without touching the stored times.
        if (!isVendorWidgetEnabled())
            return;

        long currTime = System.currentTimeMillis();
        // A gap over 240000 ms (four minutes) means heartbeats were missed. Example: last
        // heartbeat at 10:00 with a normal end, next at 10:10. No stop is recorded, but
        // isNormalEnd becomes false. If the following gap also exceeds four minutes with no
        // onNormalExit in between, that heartbeat records a stop.
        if (Math.abs(currTime - lastUpdateTime) > 1000 * 240) {
            if (!isNormalEnd) {
                Log.e("info", "find widget stop!!!");
                stopTime = currTime;
                settings.putLong("SETTING_KEY_FINDWIDGETSTOPTIME", stopTime);
                CalendarAnalytics.trackEventWithLabel(context, 370011, BlockedBundles.getDeviceDescription());
            }

            isNormalEnd = false;
            settings.putBoolean("SETTING_KEY_LASTTIMEISNORMALEND", isNormalEnd);
        }

        // This single commit persists the new time together with any stop time and flag set above.
        lastUpdateTime = currTime;
        settings.putLong("SETTING_KEY_WIDGETLASTUPDATETIME", lastUpdateTime);
        settings.commit();
    }

    /**
     * With stopTime 0 the gap from now is far over 48 hours, so this stays false until a stop is
     * recorded.
     */
    public boolean wasRecentlyStopped() {
        return Math.abs(System.currentTimeMillis() - stopTime) < 1000 * 3600 * 48;
    }
}
