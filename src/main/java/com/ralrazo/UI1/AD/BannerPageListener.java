/*
 * Updates a banner's indicator dots when its pager changes page, and records whether the user is
 * dragging it in autoScrollPaused.
 */
package com.ralrazo.UI1.AD;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

/**
 * 可滚动广告条管理器变动回调
 */
class BannerPageListener implements ViewPager.OnPageChangeListener {
    /**
     * 监视的广告条对象
     */
    private final AdBannerView banner;

    /**
     * 构造函数
     *
     * @param banner 广告条对象
     */
    BannerPageListener(AdBannerView banner) {
        this.banner = banner;
    }


    /**
     * 页面发生滚动时的回调函数
     *
     * @param i  位置
     */
    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    /**
     * 滚动条管理器滚动后的回调
     *
     * @param i 选中的对象号码
     */
    @Override
    public void onPageSelected(int i) {
        // Banners without indicators skip the dot refresh.
        if (!banner.showIndicator) {
            return;
        }
        // Pager positions can exceed the item count, so the position is reduced modulo that count.
        // For example, position 7 with 3 items highlights dot 1.
        int pagerIndex = i % banner.adPlaceInfo.adItemList.size();

        //刷新指示点位置
        for (int i2 = 0; i2 < banner.indicatorLayout.getChildCount(); i2++) {
            // Every child of the indicator layout is treated as an ImageView; only the dot at
            // pagerIndex gets the highlighted image.
            ImageView imageView = (ImageView) banner.indicatorLayout.getChildAt(i2);
            if (i2 == pagerIndex) {
                imageView.setImageResource(R.drawable.guide_circle_hl);
            } else {
                imageView.setImageResource(R.drawable.guide_circle);
            }
        }
    }

    /**
     * 滚条管理状态改变时回调
     *
     * @param i 新状态
     */
    @Override
    public void onPageScrollStateChanged(int i) {
        // ViewPager state 1 is dragging and 0 is idle, so auto-scroll pauses while dragged and
        // resumes when idle. State 2 (settling) leaves the flag unchanged.
        if (i == 1) {
            banner.autoScrollPaused = true;
        } else if (i == 0) {
            banner.autoScrollPaused = false;
        }
    }
}
