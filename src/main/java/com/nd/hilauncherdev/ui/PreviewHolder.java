/*
 * Keeps the large preview ImageView of one gallery page. It is found once when the page is
 * inflated, then reused through the page's tag.
 */
package com.nd.hilauncherdev.ui;

import android.view.View;
import android.widget.ImageView;

import com.nd.hilauncherdev.hitheme.R;

/**
 * 预览图的 holder 处理
 */
class PreviewHolder {

    final ScrollPreviewImgActivity activity;

    public ImageView largeImage;

    public PreviewHolder(ScrollPreviewImgActivity activity, View convertView) {
        this.activity = activity;
        largeImage = (ImageView) convertView.findViewById(R.id.largePreImg);
    }
}
