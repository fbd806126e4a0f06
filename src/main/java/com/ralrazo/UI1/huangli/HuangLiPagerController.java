package com.ralrazo.UI1.huangli;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

import com.ralrazo.Ctrl.LazyCustomViewPager;
import com.ralrazo.Ctrl.PageChangeListener;

/**
 * The month pager at the top of the almanac screen: three MonthPageView pages reused by position
 * mod 3. A swipe selects the new page's date and makes the day and week pagers follow.
 */
public class HuangLiPagerController implements PageChangeListener {
    UICalendarHuLiInfoAty activity;
    public LazyCustomViewPager pager;
    /** The pager as a view (its height bounds the week strip's scrolling). */
    public LazyCustomViewPager pagerView;
    public hl_month_page_adapter adapter;
    LayoutInflater inflater;
    /** Height of the month pager once laid out; 0 before. */
    public int monthHeight = 0;

    public HuangLiPagerController(Context context, LazyCustomViewPager vp) {
        this.activity = (UICalendarHuLiInfoAty) context;
        this.pager = vp;
        this.pagerView = vp;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        vp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                monthHeight = pager.getHeight();
            }
        });
    }

    /** Must run before getCurrentPage. */
    public void setupPager() {
        adapter = new hl_month_page_adapter(activity, this);
        pager.setAdapter(adapter);
        pager.setPageListener(this);
        pager.setCurrentItem(lazy_page_adapter.centerIndex);
    }

    public MonthPageView getCurrentPage() {
        return adapter == null ? null : adapter.getPage(pager.getCurrentItem());
    }

    @Override
    public void onPageIdle() {
    }

    @Override
    public void onPageSelected(int position) {
        adapter.onPageSelected(position, pager.getLastPosition());
    }
}
