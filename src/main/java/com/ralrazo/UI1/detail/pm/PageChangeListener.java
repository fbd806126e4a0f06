/*
 * Keeps the page dots in step with the pager by marking only the selected position's dot as
 * current.
 */
package com.ralrazo.UI1.detail.pm;

import android.support.v4.view.ViewPager;

import com.ralrazo.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final DetailPmAty owner;
    
    PageChangeListener(DetailPmAty detailPmAty) {
        this.owner = detailPmAty;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // dots has one entry per page, so position is always a valid index.
        for (int i = 0; i < owner.dots.length; i++) {
            if (i == position) {
                owner.dots[i]
                        .setImageResource(R.drawable.page_indicator_cur);
            } else {
                owner.dots[i].setImageResource(R.drawable.page_indicator);
            }
        }
    }
}
