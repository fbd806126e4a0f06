package com.ralrazo.loading;

import android.graphics.Bitmap;
import android.view.View;

import com.ralrazo.CommData.LoadingInmobiInfo.InmobiItem;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.scenelib.thirdparty.a.b.a.a_2;
import com.ralrazo.scenelib.thirdparty.a.b.a.d;

class ImageLoadCallback implements d {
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
    public void a(String imageUri, View view) {

    }

    @Override
    public void a(String imageUri, View view, Bitmap resultBitmap, String extra) {
        outer.logBitmapStats(startTime, downloadStart, resultBitmap);
        callback.onImageLoaded(item.countdown, item.skip, resultBitmap);
    }

    @Override
    public void a(String imageUri, View view, a_2 failReason) {
        CalendarAnalytics.trackEventWithLabel(outer.context, 490007, " inmobi bitmap download fail");
        callback.onNoAd();
    }

    @Override
    public void b(String imageUri, View view) {
        callback.onNoAd();
    }
}
