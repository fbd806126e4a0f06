/*
 * Delivers a loaded ranking thumbnail to the cell that currently shows its URL. It searches the
 * adapter's list for the ImageView tagged with that URL, sets the drawable and fades it in from 70
 * to 100 percent opacity over one second.
 */
package com.nd.hilauncherdev.ui;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nd.hilauncherdev.commonview.ImageLoadCallback;

class ThumbnailCallback implements ImageLoadCallback {

    final RankingGridAdapter adapter;

    ThumbnailCallback(RankingGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl) {
        // 通过tag将ImageView和对应的图片url联系起来
        if (adapter.listView != null) {
            ImageView imageView = (ImageView) adapter.listView
                    .findViewWithTag(imageUrl);
            // If the cell has been recycled to another URL the search finds nothing; a null
            // drawable leaves the placeholder in place.
            if (imageView != null) {
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f,
                            1.0f);
                    alphaAnimation.setDuration(1000);
                    imageView.startAnimation(alphaAnimation);
                }
            }
        }
    }

}
