// Stand-in for the 91 NdAnalytics SDK (com.nd.analytics, not served by any registry): the settings holder
// that CalendarAnalytics fills before NdAnalytics.initialize.
package com.nd.analytics;

public class AnalyticsSettings {
    private int appId;
    private String appKey;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
