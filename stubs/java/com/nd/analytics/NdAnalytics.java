// Stand-in for the 91 NdAnalytics SDK (com.nd.analytics, not served by any registry). Nothing is sent:
// events are written to the log, sessions are counted, the channel is the manifest's
// meta-data "NdAnalytics_Channel" and the CUID a random id kept in the app's preferences.
package com.nd.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;

public class NdAnalytics {
    private static final String TAG = "NdAnalytics";
    private static AnalyticsSettings settings;
    private static boolean startupOnceADay;
    private static int sessions;

    public static synchronized void initialize(Context context, AnalyticsSettings config) {
        settings = config;
        Log.i(TAG, "initialize appId=" + config.getAppId() + " onceADay=" + startupOnceADay);
    }

    public static void setReportStartupOnlyOnceADay(boolean once) {
        startupOnceADay = once;
    }

    public static synchronized void onEvent(Context context, int eventId, String label) {
        count(eventId + "|" + label);
    }

    public static synchronized void onAccumulatedEvent(Context context, int eventId, String label) {
        count(eventId + "|" + label);
    }

    public static void onInstallation(Context context) {
        Log.i(TAG, "installation " + context.getPackageName());
    }

    public static synchronized void onStartSession(Context context) {
        sessions++;
    }

    public static synchronized void onStopSession(Context context) {
        Log.i(TAG, "session " + sessions + " ended");
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("NdAnalytics_Channel") != null) {
                return String.valueOf(info.metaData.get("NdAnalytics_Channel"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e);
        }
        return "";
    }

    public static String getCUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("nd_analytics", Context.MODE_PRIVATE);
        String cuid = prefs.getString("cuid", "");
        if (cuid.length() == 0) {
            cuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("cuid", cuid).commit();
        }
        return cuid;
    }

    private static void count(String key) {
        Log.d(TAG, "event " + key + " (" + (settings == null ? "not initialized" : "app " + settings.getAppId()) + ")");
    }
}
