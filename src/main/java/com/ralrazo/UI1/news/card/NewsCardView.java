/*
 * Base class for the news cards. Subclasses supply the layout, views, click wiring and color
 * styles. The base keeps the context and one set of image options: disk and memory caching,
 * RGB_565 decoding and power-of-two downsampling.
 */
package com.ralrazo.UI1.news.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralrazo.UI1.news.bean.NewsCardInfo;

public abstract class NewsCardView {
    protected View view;
    protected Context context;
    protected DisplayImageOptions options;

    public NewsCardView(Context context) {
        this.context = context;
        options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    protected abstract void inflateView();

    /**
     * inflateView must run first, because setListeners and applyStyle use the views it finds. bind
     * is meant to follow build, and getView returns null until build has run.
     */
    public void build(int styleCode) {
        inflateView();
        setListeners();
        applyStyle(styleCode);
    }

    public abstract void bind(NewsCardInfo info);

    protected abstract void setListeners();

    /**
     * 设置背景样式
     * @param styleCode 背景样式码
     */
    protected abstract void applyStyle(int styleCode);

    public View getView() {
        return view;
    }
}
