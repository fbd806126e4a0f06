/*
 * Pager adapter over the same list GuideView appends to, so new pages appear after
 * notifyDataSetChanged. Each page view is its own key: instantiateItem adds it to the pager and
 * returns it, isViewFromObject compares by identity, and destroyItem removes the view at that
 * position.
 */
package com.ralrazo.UI1.guide;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class GuidePagerAdapter extends PagerAdapter {
    ArrayList<View> pages = new ArrayList();
    final GuideView owner;

    public GuidePagerAdapter(GuideView owner, ArrayList pages) {
        this.owner = owner;
        this.pages = pages;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        View page = this.pages.get(position);
        ((ViewPager)container).removeView(page);
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View page = this.pages.get(position);
        ((ViewPager)container).addView(page, 0);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
