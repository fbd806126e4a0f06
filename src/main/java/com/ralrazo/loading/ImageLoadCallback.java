/*
 * Listener for one logo download started by InmobiLoader.loadBitmap. On success it has the loader
 * log timing and size, then passes the item's countdown and skip settings with the bitmap to the
 * LoadingAdCallback. Failure and cancellation both report onNoAd. It holds two timestamps:
 * startTime from the ad request and downloadStart from the image request.
 */
package com.ralrazo.loading;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralrazo.CommData.LoadingInmobiInfo.InmobiItem;
import com.ralrazo.analytics.CalendarAnalytics;

class ImageLoadCallback implements ImageLoadingListener {
    private final long startTime;
    private final long downloadStart;
    private final LoadingAdCallback callback;
    final InmobiLoader outer;
    private final InmobiItem item;

    ImageLoadCallback(InmobiLoader outer, LoadingAdCallback callback, long startTime, long downloadStart,
            com.ralrazo.CommData.LoadingInmobiInfo.InmobiItem item) {
        this.outer = outer;
        this.callback = callback;
        this.startTime = startTime;
        this.downloadStart = downloadStart;
        this.item = item;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap resultBitmap) {
        // logBitmapStats measures download time from downloadStart and total time from startTime,
        // so both must be wall-clock values taken when those stages began.
        outer.logBitmapStats(startTime, downloadStart, resultBitmap);
        callback.onImageLoaded(item.countdown, item.skip, resultBitmap);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        CalendarAnalytics.trackEventWithLabel(outer.context, 490007, " inmobi bitmap download fail");
        callback.onNoAd();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        callback.onNoAd();
    }
}
