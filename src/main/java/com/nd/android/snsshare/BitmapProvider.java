/*
 * Supplies a bitmap on demand through a single no-argument get call.
 */
package com.nd.android.snsshare;

import android.graphics.Bitmap;

public interface BitmapProvider {

    public abstract Bitmap get();
}
