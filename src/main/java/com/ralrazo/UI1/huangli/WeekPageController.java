/*
 * Couples the main scroll view with a one-week pager, so the calendar shows either a full month or
 * a single pinned week. While scrolling, syncWeekPosition pins the weekday header at the scroll
 * offset. It also shows the week pager once the selected row has scrolled past, and lays the pager
 * out by hand under the header. When scrolling stops, onScrollSettled snaps to week or month view
 * depending on the state captured when the gesture began. setupWeekPager must run before page
 * events or getCurrentPage.
 */
package com.ralrazo.UI1.huangli;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ralrazo.Ctrl.CityRefreshListener;
import com.ralrazo.Ctrl.CustomViewPager;
import com.ralrazo.Ctrl.MainScrollView;
import com.ralrazo.Ctrl.ScrollCallback;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;

// 週視圖分頁與月/週切換
public class WeekPageController implements CityRefreshListener {

    public static int STATE_WEEK = 0;

    public static int STATE_MONTH = 1;
    static int defaultweekHeight = 48;
    public LayoutInflater inflater;
    public boolean ready = false;
    /**
     * stateCaptured and savedState record whether week or month state held when the current scroll
     * began. onScrollSettled clears the flag.
     */
    public boolean stateCaptured = false;
    public int savedState;

    public UICalendarHuLiInfoAty activity;
    public HuangLiLogger logger;
    CustomViewPager weekPager;
    hl_week_page_adapter weekAdapter;
    int pendingPage = 0;
    boolean initialized = false;
    static int marginTop = 6;
    static int marginBottom = 10;

    int weekHeight = defaultweekHeight;
    int weekHeightPx = 0;
    public ScrollCallback scrollListener = new ScrollStateListener(this);
    /**
     * 1 while scroll changes have arrived since the last idle report, otherwise 0.
     * ScrollStateListener sets and clears it.
     */
    int scrollState = 0;
    int lastScrollY = 0;
    ConfigHelper settings;

    public WeekPageController(Context act, CustomViewPager weekPagerView, MainScrollView sl) {
        // weekHeight starts in dp and is converted here through CalendarUtils.dpToPx. weekHeightPx
        // keeps the converted value.
        this.weekHeight = CalendarUtils.dpToPx(this.weekHeight);
        this.weekHeightPx = this.weekHeight;
        this.activity = (UICalendarHuLiInfoAty) act;
        this.weekPager = weekPagerView;
        this.scrollView = sl;
        this.logger = new HuangLiLogger();
        this.settings = ConfigHelper.getInstance(this.activity.getApplicationContext());
        this.inflater = (LayoutInflater) act.getSystemService("layout_inflater");

        this.weekPager.setVisibility(View.GONE);
        // Layout passes of the toolbar's tree re-run syncWeekPosition, so the positions it sets
        // with layout() are applied again.
        this.activity.toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));

        this.weekPager.setClickable(true);
        this.initialized = true;
    }

    @Override
    public void onPageChanged(int state) {
        if (this.weekPager.getPageIndex() == 1) {
            CalendarAnalytics.trackEvent(this.activity, 170101);
        } else if (this.weekPager.getPageIndex() == 0) {
            CalendarAnalytics.trackEvent(this.activity, 170101);
        }
        this.activity
                .debugLogger.log("onPageSelected_" + String.valueOf(state));
        // weekAdapter exists only after setupWeekPager has run.
        weekAdapter.onPageSelected(state, this.weekPager.getPageIndex());
    }

    @Override
    public void onScrollStart() {
    }

    public void setupWeekPager() {
        this.weekAdapter = new hl_week_page_adapter(this.activity, this);
        this.weekPager.setAdapter(this.weekAdapter);
        this.weekPager.setPageSelectListener(this);
        this.weekPager.setCurrentItem(page_adapter.centerIndex);
    }

    /**
     * While true, syncWeekPosition only moves the header and waits for the scroll to reach
     * targetScrollY. GlobalLayoutListener also skips its resync.
     */
    boolean scrollSyncing = false;
    int targetScrollY = 0;
    MainScrollView scrollView;

    // 依捲動位置擺放週列與星期標題
    void syncWeekPosition(int scrollY) {
        int mc = this.activity.getContentOffset();
        // When pager height plus scroll plus header height reaches getContentOffset, a scroll in
        // direction 2 is ignored entirely and direction 1 only logs.
        if(this.activity.bottomPager.getHeight() + scrollY + this.activity.dateController.weekRowView.getHeight() >= mc)
        {
            if(this.activity.scrollView.scrollDirection == 1)
            {
                logger.log("set_view_by 下拉");
            }
            else if(this.activity.scrollView.scrollDirection == 2)
            {
                logger.log("set_view_by 上滑");
                return;
            }
        }
        // The header moves only once the top pager has a measured height.
        if(this.activity.topPagerHelper.pagerView.getHeight() > 0)
        activity.dateController.setTop(scrollY);
        if (this.scrollSyncing) {
            logger.log("AB_set_view_byX" + String.valueOf(scrollY));
            // The sync ends once the scroll is back at or above targetScrollY, which is then reset
            // to -1.
            if (this.targetScrollY >= scrollView.getScrollY()) {
                logger.log("AB_set_view_byX_" + String.valueOf(scrollY));
                this.scrollSyncing = false;
                this.targetScrollY = -1;
            }
        } else {
            // State is sampled once per gesture, at its first repositioning, and kept until
            // onScrollSettled clears stateCaptured.
            if (!this.stateCaptured) {
                this.stateCaptured = true;
                this.savedState = getWeekState();
            }
            MonthPageView mp = this.activity.topPagerHelper.getCurrentPage();
            if (mp != null) {
                if (mp.grid != null) {
                    View selectedCell = mp.grid.selectedView;
                    if (selectedCell != null) {
                        View selectedRow = (View) selectedCell.getParent();
                        int fy = selectedRow.getTop();
                        // The scroll offset past which the pager appears: row top minus both
                        // margins. With 6 and 10 dp at 12 and 20 px, a row top of 200 gives 168.
                        int desPosY = fy - CalendarUtils.dpToPx(marginTop) - CalendarUtils.dpToPx(marginBottom);
                        if ((scrollY > desPosY) || (scrollY == desPosY && desPosY > (activity.dateController.weekRowView.getHeight() + CalendarUtils.dpToPx(16.0F))))
                        {
                            if(weekPager.getVisibility() != View.VISIBLE)
                            {
                                weekPager.setVisibility(View.VISIBLE);
                                logger.log("set week visible set_view_by");
                            }
                        }
                        else
                        {
                            if(weekPager.getVisibility() != View.GONE) {
                                weekPager.setVisibility(View.GONE);
                                logger.log("set week GONE set_view_by");
                            }
                        }
                        // The pager sits under the header and never above desPosY. With desPosY
                        // 168, scrollY 100 and a 40 px header, its top is 208. Its height is
                        // weekHeightPx plus both margins.
                        int weekTop = Math.max(scrollY, desPosY) + activity.dateController.weekRowView.getHeight();
                        weekPager.layout(0, weekTop, activity.dateController.weekRowView.getWidth(), weekTop + weekHeightPx + CalendarUtils.dpToPx(marginTop) + CalendarUtils.dpToPx(marginBottom));
                        logger.log(String.valueOf(desPosY) + "= set_view_by 4 =" + String.valueOf(scrollY) + "_" + String.valueOf(weekTop));
                    }
                    // touchView, whose touches WeekHeader consumes, covers the header and the
                    // visible pager, or the header plus 10 dp when the pager is hidden. It is 32
                    // dp wider than the header.
                    if(weekPager.getVisibility() == View.VISIBLE)
                        this.activity.dateController.touchView.layout(0, scrollY, activity.dateController.weekRowView.getWidth() + CalendarUtils.dpToPx(32.0F), activity.dateController.weekRowView.getHeight() + scrollY + weekHeightPx + CalendarUtils.dpToPx(marginTop) + CalendarUtils.dpToPx(marginBottom));
                    else
                        this.activity.dateController.touchView.layout(0, scrollY, activity.dateController.weekRowView.getWidth() + CalendarUtils.dpToPx(32.0F), activity.dateController.weekRowView.getHeight() + scrollY + CalendarUtils.dpToPx(10.0F));

                }
            }
        }
    }

    // 捲動停止後吸附到月或週視圖
    void onScrollSettled() {

        logger.log("set_view_on_scroll_stop 1");
        if (this.stateCaptured)
        {
            this.stateCaptured = false;
        }
        int scrollY = this.scrollView.getScrollY();
        // At the top there is nothing to snap to, so the pager is hidden and the method returns.
        if (scrollY == 0) {
            if (this.weekPager.getVisibility() != View.GONE) {
                this.weekPager.setVisibility(View.GONE);
            }
            logger.log("set week GONE set_view_on_scroll_stop");
            return;
        }
        MonthPageView page = this.activity.topPagerHelper.getCurrentPage();
        int maxY = this.activity.topPagerHelper.monthHeight;
        // No snapping happens before monthHeight is known, or once scrollY is already past the
        // week position, maxY - weekHeightPx.
        if (maxY == 0 || scrollY > (maxY - weekHeightPx))
            return;

        if (page.grid.selectedView == null)
            return;
        logger.log("set_view_on_scroll_stop 3 ");
        // The thresholds depend on where the gesture started, so a short drag does not flip the
        // state. With maxY 600 and weekHeightPx 96, a gesture from week view returns to month
        // below 456. A gesture from month view goes to week above 48.
        if (this.savedState == STATE_WEEK) {
            if (scrollY < (maxY - weekHeightPx - weekHeightPx / 2)) {
                gotoMonthView();
            } else {
                gotoWeekView();
            }
        } else if (scrollY > weekHeightPx / 2) {
            gotoWeekView();
        } else {
            gotoMonthView();
        }
    }

    /**
     * Week state means the week pager is visible; a null pager counts as month.
     */
    public int getWeekState() {
        if (this.weekPager != null && this.weekPager.getVisibility() == View.VISIBLE)
            return STATE_WEEK;
        return STATE_MONTH;
    }

    public MonthPage getCurrentPage() {
        return this.weekAdapter.getPage(this.weekPager.getRealPosition());
    }

    void gotoWeekView() {
        this.activity.debugLogger.log("goto_week_view");
        CalendarAnalytics.trackEvent(this.activity, 170003);
        // With monthHeight 600, weekHeightPx 96 and 2 dp as 4 px, the target is 508. No scroll
        // starts if the view is already there.
        int curY = this.activity.topPagerHelper.monthHeight - weekHeightPx + CalendarUtils.dpToPx(2.0F);
        if (scrollView.getScrollY() != curY) {
            scrollView.smoothScrollTo(0, curY);
        }
    }

    void gotoMonthView() {
        CalendarAnalytics.trackEvent(this.activity, 170004);
        if (this.weekPager.getVisibility() != View.GONE) {
            this.weekPager.setVisibility(View.GONE);
            logger.log("set week GONE goto_month_view");
        }
        // The touch area shrinks back to the header plus 10 dp at the top. This matches
        // syncWeekPosition's hidden-pager case at offset 0.
        this.activity.dateController.touchView.layout(0, 0, activity.dateController.weekRowView.getWidth() + CalendarUtils.dpToPx(32.0F), activity.dateController.weekRowView.getHeight() + CalendarUtils.dpToPx(10.0F));
        this.activity.debugLogger.log("AB_goto_month_view" + String.valueOf(scrollView.getScrollY()));
        if (scrollView.getScrollY() != 0) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

}
