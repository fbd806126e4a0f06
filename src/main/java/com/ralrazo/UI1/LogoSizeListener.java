/*
 * One-shot pre-draw listener: it removes itself, then gives logoImage loadingImage's width and a
 * height that keeps the image ratio. For example, a 400x100 image and a width of 1080 give
 * 1080x270. Returning false cancels that frame so the next one uses the new size.
 */
package com.ralrazo.UI1;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class LogoSizeListener implements ViewTreeObserver.OnPreDrawListener {
    final UIWelcome welcome;

    private final int imageWidth;

    private final int imageHeight;


    LogoSizeListener(UIWelcome welcome, int imageWidth2, int imageHeight2) {
        this.welcome = welcome;
        this.imageWidth = imageWidth2;
        this.imageHeight = imageHeight2;
    }

    @Override
    public boolean onPreDraw() {
        this.welcome.logoImage.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.LayoutParams layoutParams = this.welcome.logoImage.getLayoutParams();
        int newWidth = this.welcome.loadingImage.getWidth();
        int newHeight = (int) ((((float) this.imageHeight) / ((float) this.imageWidth)) * ((float) newWidth));
        layoutParams.width = newWidth;
        layoutParams.height = newHeight;
        this.welcome.logoImage.setLayoutParams(layoutParams);
        return false;
    }
}
