/*
 * Connects the day-by-day almanac pager to its adapter. setupDayPager creates the adapter,
 * registers this object as the page listener and moves to the center index; after that, each page
 * selection is passed to the adapter together with the pager's last position. Code outside this
 * class sets the touch offsets and the dragging flag. When a page is selected during a drag, the
 * new current page checks ad exposure at those offsets.
 */
package com.ralrazo.UI1.huangli;

import android.content.Context;
import android.view.LayoutInflater;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.Ctrl.LazyCustomViewPager;
import com.ralrazo.Ctrl.PageChangeListener;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.core.ConfigHelper;

public class HuangliPageController implements PageChangeListener {
    DateInfo today;
    hl_day_page_adapter dayAdapter;
    UICalendarHuLiInfoAty activity;
    public ConfigHelper prefs;
    LazyCustomViewPager pager;
    LayoutInflater inflater;
    HuangLiLogger logger;
    private boolean dragging = false;
    private float offsetX = 0.0f;
    private float offsetY = 0.0f;

    public HuangliPageController(Context context, LazyCustomViewPager vp) {
        this.today = new DateInfo();
        this.activity = (UICalendarHuLiInfoAty) context;
        this.pager = vp;
        this.logger = new HuangLiLogger();
        this.prefs = ConfigHelper.getInstance(activity.getApplicationContext());
        // This string is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public void onPageIdle() {
    }

    public void setOffsetX(float ox) {
        this.offsetX = ox;
    }

    @Override
    public void onPageSelected(int position) {
        dayAdapter.onPageSelected(position, this.pager.getLastPosition());
        CalendarAnalytics.trackEvent(activity, 160216);
        // getCurrentPage returns null until setupDayPager has run, so the ad check is skipped
        // before then. The float offsets are truncated to int.
        if (dragging && getCurrentPage() != null) {
            getCurrentPage().checkAdExposure((int) offsetX, (int) offsetY);
        }
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void setupDayPager() {
        dayAdapter = new hl_day_page_adapter(activity, this);
        pager.setAdapter(dayAdapter);
        pager.setPageListener(this);
        // Must come after setAdapter, because the item index refers to the adapter's pages.
        pager.setCurrentItem(page_adapter.centerIndex);
    }

    public void setOffsetY(float oy) {
        this.offsetY = oy;
    }

    HuangLiInfoView getCurrentPage() {
        return dayAdapter == null ? null : dayAdapter.pageAt(this.pager.getCurrentIndex());
    }

    public void openCurrentFortune() {
        HuangLiInfoView currentView = this.getCurrentPage();
        // There is no null check here, so call this only after setupDayPager.
        currentView.openFortune();
    }
}
