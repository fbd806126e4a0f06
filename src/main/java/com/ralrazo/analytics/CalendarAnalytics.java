/*
 * Wraps two analytics libraries behind static calls, so each event, session start and session end
 * is reported to both. Call init first: it configures the first library and passes that library's
 * channel to the second. The CUID from the first library is cached in a static field.
 */
package com.ralrazo.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.analytics.AnalyticsSettings;
import com.nd.analytics.NdAnalytics;
import com.stats.analytics.StatsAgent;
import com.stats.analytics.StatsConfig;

import java.util.HashMap;

public class CalendarAnalytics {
	/**
	 * Cached CUID; while it is null or empty, getCuid asks the library again on each call.
	 */
	private static String cuid = null;
	/**
	 * Holds -1 until init has run once; after that init is set to 1 and later init calls do
	 * nothing.
	 */
	private static int initState = -1;

	public static void init(Context context) {
		if (initState == -1) {
			AnalyticsSettings config = new AnalyticsSettings();
			// app id and key at the analytics service
			config.setAppId(0);
			config.setAppKey("YOUR_ANALYTICS_APP_KEY");

			NdAnalytics.setReportStartupOnlyOnceADay(true);
			NdAnalytics.initialize(context, config);
			initState = 1;
			StatsConfig.setAppKey("YOUR_STATS_APP_KEY");
			// Runs after initialize, so the channel comes from the already configured first
			// library.
			StatsConfig.setChannel(NdAnalytics.getChannel(context));
			Log.e("CalendarAnalytics", "=============================Calendar Analytics.init=============================");
		}

	}

	public static void trackEvent(Context context, int id) {
		trackEventWithLabel(context, id, "");
	}

	public static void trackEventWithLabel(Context context, int eventId, String label) {
		NdAnalytics.onEvent(context, eventId, label);

		HashMap<String, String> map = new HashMap<String, String>();
		// The label goes under the key "label" and the int id is sent as its decimal string. For
		// example, trackEvent(ctx, 12) sends "12" with label "".
		map.put("label", label);
		StatsAgent.onEvent(context, String.valueOf(eventId), map);
	}

	public static void reportInstallation(Context context) {
		try {
			NdAnalytics.onInstallation(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startSession(Context context) {
		NdAnalytics.onStartSession(context);
		StatsAgent.onSessionStart(context);

	}

	public static void stopSession(Context context) {
		NdAnalytics.onStopSession(context);
		StatsAgent.onSessionEnd(context);

	}

	public static String getChannel(Context context) {
		return NdAnalytics.getChannel(context);
	}

	public static String getCuid(Context context) {
		String cuid = "";
		try {
			if (TextUtils.isEmpty(CalendarAnalytics.cuid)) {
				CalendarAnalytics.cuid = NdAnalytics.getCUID(context);
				Log.e("CalendarAnalytics", "CUID--------------------------:" + CalendarAnalytics.cuid);
			}
			cuid = CalendarAnalytics.cuid;
		} catch (Exception e) {
			e.printStackTrace();
			cuid = "";
		}
		return cuid;
	}
}
