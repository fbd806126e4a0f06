/*
 * Blurs the given bitmap in place just before the view next draws, then shows it through the
 * owner's setViewBackground and records it on the owner as blurBitmap, as blurKey (the key plus
 * "_blur") and as a soft entry in blurCache.
 */
package com.ralrazo.Control;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ralrazo.jni.GaussianBlur;

import java.lang.ref.SoftReference;

class BlurPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final Bitmap bitmap;
    private final View view;
    private final String key;
    final WeatherBackgroundManager owner;

    BlurPreDrawListener(WeatherBackgroundManager owner, final View view, final Bitmap bitmap, final String key) {
        this.owner = owner;
        this.view = view;
        this.bitmap = bitmap;
        this.key = key;
    }

    @Override
    public boolean onPreDraw() {
        boolean success = false;
        try {
            // Removed first so the blur runs only once, even when a later step throws; returning
            // false on failure cancels that one drawing pass.
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            Bitmap blur = bitmap;
            GaussianBlur.native_blur(blur, 5, 2, -1, -1);
            this.owner.setViewBackground(view, blur);
            this.owner.blurBitmap = blur;
            this.owner.blurKey = key + "_blur";
            this.owner.blurCache.put(this.owner.blurKey, new SoftReference<Bitmap>(blur));
            success = true;
        } catch (Throwable e) {
        }
        return success;
    }

}
