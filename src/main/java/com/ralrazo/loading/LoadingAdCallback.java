/*
 * Receives the outcomes of the ad flow from AdRequestCallback and ImageLoadCallback: an item is
 * ready, its image has loaded, or there is no ad.
 */
package com.ralrazo.loading;

import android.graphics.Bitmap;

import com.ralrazo.CommData.LoadingInmobiInfo.InmobiItem;

public interface LoadingAdCallback {
    public void onAdReady(long startTime, InmobiItem item);
    public void onImageLoaded(int countdown, Boolean skip, Bitmap resultBitmap);
    public void onNoAd();
}
