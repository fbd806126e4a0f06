package com.ralrazo.Ctrl;

import android.content.Context;
import android.support.v4.view.LazyViewPager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the almanac's month and day pages. Its adapter maps the huge item range onto three
 * reused slots; getCurrentIndex gives the slot of the current item, getLastPosition whether the
 * last page change went forward (1) or back (0). A PageChangeListener hears of selections and of
 * the pager coming to rest.
 */
public class LazyCustomViewPager extends LazyViewPager {
    private PageChangeListener pageListener;
    private int lastPosition = 0;
    private int currentPosition = -1;

    public LazyCustomViewPager(Context context) {
        super(context);
        init();
    }

    public LazyCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE && pageListener != null) {
                    pageListener.onPageIdle();
                }
            }
        });
    }

    @Override
    public void setCurrentItem(int item) {
        // Setting the item (e.g. the start page) is not reported as a change; gotoPage is.
        currentPosition = item;
        super.setCurrentItem(item);
    }

    public void setPageListener(PageChangeListener listener) {
        this.pageListener = listener;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public int getCurrentIndex() {
        return getCurrentItem() % 3;
    }

    private void select(int position) {
        if (currentPosition == position) {
            return;
        }
        lastPosition = currentPosition < position ? 1 : 0;
        currentPosition = position;
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    /**
     * Moves by the given number of pages; the listener hears of it as of a swipe: once the pages
     * beside the shown one are built (it reads the date of the one it goes to), before the pager
     * builds the page moved to again and those beside it (dated from the date the listener picks).
     */
    public void gotoPage(int shift) {
        int item = getCurrentItem() + shift;
        buildPagesBeside();
        select(item);
        super.setCurrentItem(item);
    }
}
