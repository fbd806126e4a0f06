/*
 * One page of the week pager: a single row of seven days drawn in mode 1, backed by a seven-entry
 * DateCache. loadDate fills the entries for a date, binds them and selects the date. It then
 * starts an asynchronous load whose results PageHandler routes to MonthPageView. loadRange queries
 * data for the span from the first entry's date to the last.
 */
package com.ralrazo.UI1.huangli;

import android.view.View;
import android.widget.LinearLayout;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.huangli.data.DateCache;

import java.util.ArrayList;

public class MonthPage {
    public DateInfo date = null;
    boolean dirty = false;
    int cursor = 0;
    int daysPerWeek = 7;
    DateCache pageData;
    View view;
    MonthGridController rowController;
    int rowCount = 1; // 行數
    public LinearLayout rowsLayout;

    UICalendarHuLiInfoAty activity;
    WeekPageController pager;

    public MonthPage(UICalendarHuLiInfoAty activity, WeekPageController pager) {
        this.activity = activity;
        this.pager = pager;
        date = new DateInfo();
        pageData = new DateCache(daysPerWeek);

        this.view = pager.inflater.inflate(R.layout.hl_date_wrap, null, false);
        initRows();
    }

    // 建立行控制器
    void initRows() {
        rowController = new MonthGridController(activity, view);
        // One visible row and one holder, in mode 1 so that every entry with position above -1 is
        // shown.
        rowController.setRowCount(1);
        rowController.setMode(1);
        rowController.createRows(rowCount);
        rowsLayout = rowController.container;
    }


    public void loadDate(DateInfo date) {
        activity.todayTracker.fillCells(this.pageData.entries, date);
        this.rowController.bindRows(this.pageData.entries);
        // indexOfDate gives the date's slot; a negative result is only logged by selectIndex.
        this.rowController.selectIndex(this.pageData.indexOfDate(date));
        ArrayList<DateInfo> dates = pageData.getDates();
        activity.todayTracker.loadRangeAsync(date, dates, new PageHandler(MonthPage.this));
    }

    public void setDate(DateInfo date, int idx) {
        this.date = new DateInfo(date);
        this.rowController.selectIndex(idx);
    }

    public void loadRange() {
        // Start and end are rebuilt from the year, month and day of the first and last entries.
        DateInfo start = new DateInfo(pageData.entries[0].date.year, pageData.entries[0].date.month, pageData.entries[0].date.day);
        DateInfo end = new DateInfo(pageData.entries[pageData.entries.length - 1].date.year,
                pageData.entries[pageData.entries.length - 1].date.month, pageData.entries[pageData.entries.length - 1].date.day);

        // 查詢範圍資料
        MonthPageView.queryRange(activity.todayTracker, start, end, this.pageData, this.rowController);
    }

    public void selectDate(DateInfo date) {
        int idx = this.pageData.indexOfDate(date);
        setDate(date, idx);
    }
}
