/*
 * Receives the result of the ad request started by InmobiLoader.requestAd, logs its elapsed time
 * and whether it succeeded, parses the JSON body with Gson into a LoadingInmobiInfo and asks the
 * loader to pick one item. Each branch ends with one call on the LoadingAdCallback: onAdReady when
 * the picked item has a logo URL, onNoAd otherwise.
 */
package com.ralrazo.loading;

import com.ralrazo.CommData.LoadingInmobiInfo;
import com.ralrazo.CommData.LoadingInmobiInfo.InmobiItem;
import com.ralrazo.analytics.CalendarAnalytics;
import com.google.gson.Gson;
import com.nd.calendar.request.ResultCallback;

import org.json.JSONObject;

class AdRequestCallback implements ResultCallback {
    final InmobiLoader outer;
    /**
     * Wall-clock time taken when requestAd began; used here for the latency label and passed on
     * through onAdReady so later stages can measure total time.
     */
    private final long startTime;
    private final LoadingAdCallback callback;

    AdRequestCallback(InmobiLoader outer, long startTime, LoadingAdCallback callback) {
        this.outer = outer;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, JSONObject data) {
        long endTime = System.currentTimeMillis();
        // The label is the round-trip time in milliseconds; a start of 1000 and an end of 1350
        // logs "350".
        CalendarAnalytics.trackEventWithLabel(outer.context, 490004, "" + (endTime - startTime));
        if (success) {
            CalendarAnalytics.trackEventWithLabel(outer.context, 490002, "117 interface request success");
            if (data != null && data.toString() != null) {
                Gson gson = new Gson();
                LoadingInmobiInfo result = gson.fromJson(data.toString(), LoadingInmobiInfo.class);
                if (result != null) {
                    // pickItem applies the filter_ad preference and returns null when the list is
                    // empty or no entry passes the filter.
                    InmobiItem item = outer.pickItem(result);
                    if (item != null) {
                        // Only an item with a logo URL is handed on, and the image itself is not
                        // fetched here.
                        if (item.logo != null) {
                            CalendarAnalytics.trackEventWithLabel(outer.context, 490005, " inmobi bitmap request");
                            callback.onAdReady(startTime, item);
                        } else {
                            callback.onNoAd();
                        }
                    } else {
                        callback.onNoAd();
                    }
                } else {
                    callback.onNoAd();
                }
            } else {
                callback.onNoAd();
            }

        } else {
            CalendarAnalytics.trackEventWithLabel(outer.context, 490003, "117 interface request fail");
            callback.onNoAd();
        }
    }
}
