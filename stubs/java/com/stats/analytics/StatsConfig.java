// Stand-in for the StatsAgent analytics SDK (com.stats.analytics, not served by any registry): holds the
// app key and channel that CalendarAnalytics sets.
package com.stats.analytics;

public class StatsConfig {
    private static String appKey = "";
    private static String channel = "";

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setChannel(String ch) {
        channel = ch;
    }

    public static String getChannel() {
        return channel;
    }
}
