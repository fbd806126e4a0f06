/*
 * Transforms a bitmap; DefaultParamsBuilder applies it before attaching the share image.
 */
package com.nd.android.snsshare;

import android.graphics.Bitmap;

public interface BitmapProcessor {

    public abstract Bitmap process(Bitmap bitmap);
}
