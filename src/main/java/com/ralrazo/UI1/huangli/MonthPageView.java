package com.ralrazo.UI1.huangli;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HolidayInfo;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.huangli.data.DateCache;
import com.ralrazo.UI1.huangli.data.LunarDateInfo;
import com.nd.todo.task.entity.TaskCounts;

import java.util.ArrayList;

/**
 * One page of the month pager: the 6 x 7 grid of a month (mode 0: only this month's days are
 * shown). The statics also serve the week pages (MonthPage): they attach what a background load
 * brings to a page's cells and redraw its rows.
 */
public class MonthPageView {
    static final int ROWS = 6;
    public DateInfo date = new DateInfo();
    public View rootView;
    DateCache model;
    MonthGridController grid;
    UICalendarHuLiInfoAty activity;
    HuangLiPagerController pager;

    public MonthPageView(UICalendarHuLiInfoAty activity, HuangLiPagerController pager) {
        this.activity = activity;
        this.pager = pager;
        this.model = new DateCache(ROWS * 7);
        this.rootView = pager.inflater.inflate(R.layout.hl_month_wrap, null, false);
        grid = new MonthGridController(activity, rootView);
        grid.setMode(0);
        grid.createRows(ROWS);
    }

    /**
     * Lays the month of date out over the cells, shows as many rows as it needs, selects date and
     * starts the load of holidays, lunar labels and task counts.
     */
    public void loadDate(DateInfo date) {
        int used = activity.todayTracker.fillMonthCells(model.entries, date);
        grid.setRowCount((used + 6) / 7);
        grid.bindRows(model.entries);
        grid.selectIndex(model.indexOfDate(date, 0));
        activity.todayTracker.loadRangeAsync(date, model.getDates(), new PageDataHandler(this));
    }

    /** Selects date on this page without laying the month out again. */
    public void bindDate(DateInfo date) {
        setSelectedDate(date, model.indexOfDate(date, 0));
    }

    public void setSelectedDate(DateInfo date, int index) {
        this.date = new DateInfo(date);
        grid.selectIndex(index);
    }

    /** Loads the task counts of the cells again (after tasks changed). */
    public void loadHolidays() {
        DateInfo start = model.entries[0].date;
        DateInfo end = model.entries[model.entries.length - 1].date;
        if (start != null && end != null) {
            queryRange(activity.todayTracker, new DateInfo(start), new DateInfo(end), model, grid);
        }
    }

    /** Message 106 of DateRangeLoadTask: holidays, lunar labels and task counts of the range. */
    static void onDataLoaded(DateInfo pageDate, DateCache cache, MonthGridController grid, Message msg) {
        if (!TodayTracker.isSameDay(pageDate, (DateInfo) msg.getData().getSerializable("date"))) {
            return; // the page shows another date by now
        }
        TodayTracker.attachHolidays(cache.entries, (ArrayList<HolidayInfo>) msg.getData().getSerializable("holidays"));
        TodayTracker.attachTasks(cache.entries, (ArrayList<TaskCounts>) msg.getData().getSerializable("tasks"));
        TodayTracker.attachLunar(cache.entries, (ArrayList<LunarDateInfo>) msg.getData().getSerializable("nl_datas"));
        grid.updateRowInfo(cache);
        grid.updateStatusIcons(cache);
        grid.updateMarkIcons(cache);
    }

    /** Message 1012 of HolidayDownloadTask: the holidays after a download. */
    static void onHolidaysLoaded(DateInfo pageDate, DateCache cache, MonthGridController grid, Message msg) {
        if (!TodayTracker.isSameDay(pageDate, (DateInfo) msg.getData().getSerializable("date"))) {
            return;
        }
        TodayTracker.attachHolidays(cache.entries, (ArrayList<HolidayInfo>) msg.getData().getSerializable("holidays"));
        grid.updateMarkIcons(cache);
    }

    /** Loads the task counts of start..end and redraws the task marks of grid (message 104). */
    static void queryRange(TodayTracker tracker, DateInfo start, DateInfo end, DateCache cache, MonthGridController grid) {
        tracker.loadTaskRangeAsync(start, end, new TaskRangeHandler(cache, grid));
    }

    static class PageDataHandler extends Handler {
        final MonthPageView page;

        PageDataHandler(MonthPageView page) {
            super(Looper.getMainLooper());
            this.page = page;
        }

        @Override
        public void handleMessage(Message msg) {
            // a day picked on the page since (bindDate) leaves it on the month it loaded
            DateInfo loaded = (DateInfo) msg.getData().getSerializable("date");
            DateInfo shown = TodayTracker.isSameMonth(page.date, loaded) ? loaded : page.date;
            if (msg.arg1 == 106) {
                onDataLoaded(shown, page.model, page.grid, msg);
            } else if (msg.arg1 == 1012) {
                onHolidaysLoaded(shown, page.model, page.grid, msg);
            }
        }
    }

    static class TaskRangeHandler extends Handler {
        final DateCache cache;
        final MonthGridController grid;

        TaskRangeHandler(DateCache cache, MonthGridController grid) {
            super(Looper.getMainLooper());
            this.cache = cache;
            this.grid = grid;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 104) {
                TodayTracker.attachTasks(cache.entries, (ArrayList<TaskCounts>) msg.getData().getSerializable("tasks"));
                grid.updateStatusIcons(cache);
            }
        }
    }
}
