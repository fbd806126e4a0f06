/*
 * Hands a loaded image to the intro screen by posting it as the object of a message with code 2 on
 * the static messageHandler. The url argument is not used.
 */
package com.ralrazo.UI1.setting;

import android.graphics.Bitmap;

import com.ralrazo.loading.ImageLoadedListener;

class WidgetSkinIntroImageListener implements ImageLoadedListener {
    final UIWidgetSkinIntroAty host;

    WidgetSkinIntroImageListener(UIWidgetSkinIntroAty host) {
        this.host = host;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        UIWidgetSkinIntroAty.messageHandler.sendMessage(UIWidgetSkinIntroAty.messageHandler.obtainMessage(2, bitmap));
    }
}
