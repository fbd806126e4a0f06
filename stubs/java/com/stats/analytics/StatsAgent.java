// Stand-in for the StatsAgent analytics SDK (com.stats.analytics, not served by any registry). Nothing is
// sent: events go to the log, sessions are counted.
package com.stats.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class StatsAgent {
    private static int openSessions;

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.d("StatsAgent", "event " + eventId + " " + params + " channel=" + StatsConfig.getChannel());
    }

    public static synchronized void onSessionStart(Context context) {
        openSessions++;
    }

    public static synchronized void onSessionEnd(Context context) {
        if (openSessions > 0) openSessions--;
    }
}
