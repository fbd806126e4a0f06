/*
 * Builds three wheels, year, month and day, in a horizontal row added to the given container, and
 * keeps them on a valid date in one of two calendars. showDate sets the mode, clamps the year,
 * rebuilds the month list, picks the month and then the day, and reports. Stopping a wheel
 * rebuilds the lists below it in the order year, months, days, then reports again through
 * DatePickCallback. months holds one DateInfo per month wheel row, so the month wheel's index maps
 * to a month number and a leap flag, and fillDays and currentDate read it through currentMonth.
 */
package com.ralrazo.UI1.tools;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.LunarInfo;
import com.nd.calendar.almanac2.CalendarUtil;

import java.util.ArrayList;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.ArrayWheelAdapter;
import thirdParty.WheelView.NumericWheelAdapter;
import thirdParty.WheelView.OnWheelScrollListener;
import android.graphics.Color;

/**
 * Year, month and day wheels placed in a container of the converter screen. showDate(0, date)
 * shows a Gregorian date, showDate(1, date) a lunar one (leap months listed after their month).
 * The date is reported to the callback, with the mode, when shown and after each turn of a wheel.
 * Years run from 1900 to maxYear.
 */
public class DatePickerView implements OnWheelScrollListener {
    /**
     * Year wheel index i stands for year MIN_YEAR + i, e.g. index 124 is 2024.
     */
    private static final int MIN_YEAR = 1900;
    private final Activity activity;
    private final DatePickCallback callback;
    private final int maxYear;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    /** The months of the shown year: month number and leap flag. */
    private final ArrayList<DateInfo> months = new ArrayList<DateInfo>();
    /**
     * Set only by showDate; fillMonths, addMonth and fillDays branch on it, so it must be set
     * before any of them runs.
     */
    private int mode;

    public DatePickerView(Activity activity, View container, DatePickCallback callback, int maxYear) {
        this.activity = activity;
        this.callback = callback;
        this.maxYear = maxYear;
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Weights 2:1:1 give the year wheel half of the row's width.
        yearWheel = addWheel(row, 2);
        monthWheel = addWheel(row, 1);
        dayWheel = addWheel(row, 1);
        ((ViewGroup) container).addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        NumericWheelAdapter years = new NumericWheelAdapter(activity, MIN_YEAR, maxYear, "%d年");
        years.setTextColor(Color.BLACK);
        yearWheel.setViewAdapter(years);
    }

    private WheelView addWheel(LinearLayout row, float weight) {
        WheelView wheel = new WheelView(activity);
        wheel.setVisibleItems(5);
        wheel.setEdgeAlpha(0.3f);
        wheel.addScrollingListener(this);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return wheel;
    }

    /** Shows date (mode 0 Gregorian, 1 lunar) on the wheels and reports it. */
    public void showDate(int mode, DateInfo date) {
        this.mode = mode;
        // With no date, today is used, converted to lunar in mode 1 so the wheels receive lunar
        // month and day numbers.
        if (date == null) {
            date = CalendarUtil.getToday();
            if (mode == 1) {
                date = CalendarUtil.getInstance().toLunarDate(date);
            }
        }
        // Clamped to the wheel's range, e.g. a year of 1850 shows as 1900.
        int year = Math.max(MIN_YEAR, Math.min(maxYear, date.getYear()));
        yearWheel.setCurrentItem(year - MIN_YEAR);
        fillMonths(year);
        int monthIndex = 0;
        for (int i = 0; i < months.size(); i++) {
            DateInfo m = months.get(i);
            // In Gregorian mode only the month number must match; in lunar mode the leap flag must
            // match too, so a date in a leap fourth month selects the row after the ordinary
            // fourth. With no match, the first row stays selected.
            if (m.month == date.getMonth() && (mode == 0 || m.isRunYue == date.getIsRunYue())) {
                monthIndex = i;
            }
        }
        monthWheel.setCurrentItem(monthIndex);
        fillDays();
        // The day index is day minus one, clamped to the last row, e.g. day 30 in a 29-day lunar
        // month selects the 29th.
        dayWheel.setCurrentItem(Math.max(0, Math.min(dayWheel.getViewAdapter().getItemsCount() - 1, date.getDay() - 1)));
        report();
    }

    private void fillMonths(int year) {
        months.clear();
        // In Gregorian mode leap is 0, which no month number from 1 to 12 equals, so no extra row
        // is added.
        int leap = mode == 1 ? CalendarUtil.getInstance().getLeapMonth(year) : 0;
        ArrayList<String> names = new ArrayList<String>();
        for (int m = 1; m <= 12; m++) {
            addMonth(year, m, false, names);
            // The leap row goes right after its ordinary month, e.g. a leap fourth month gives 13
            // rows: 1 to 4, leap 4, then 5 to 12.
            if (m == leap) {
                addMonth(year, m, true, names);
            }
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(activity, names.toArray(new String[0]));
        adapter.setTextColor(Color.BLACK);
        monthWheel.setViewAdapter(adapter);
    }

    private void addMonth(int year, int month, boolean leap, ArrayList<String> names) {
        // Each month row is stored as day 1, which is enough to name the month and to count its
        // days.
        DateInfo m = new DateInfo(year, month, 1);
        m.isRunYue = leap;
        months.add(m);
        // Lunar names come from getLunarInfo; Gregorian names are the number followed by the month
        // character.
        names.add(mode == 1 ? getLunarInfo(m).getMonthname() : month + "月");
    }

    private void fillDays() {
        DateInfo m = currentMonth();
        if (mode == 0) {
            NumericWheelAdapter adapter = new NumericWheelAdapter(activity, 1, CalendarUtil.getDaysInMonth(m.year, m.month), "%d日");
            adapter.setTextColor(Color.BLACK);
            dayWheel.setViewAdapter(adapter);
            return;
        }
        CalendarUtil cu = CalendarUtil.getInstance();
        // A leap month takes its length from getLeapMonthDays of the year, any other month from
        // getLunarMonthDays.
        int days = m.isRunYue ? cu.getLeapMonthDays(m.year) : cu.getLunarMonthDays(m.year, m.month);
        String[] names = new String[days];
        for (int d = 1; d <= days; d++) {
            // A copy of the month keeps the month's own year, month and leap flag while only the
            // day is changed.
            DateInfo day = new DateInfo(m);
            day.day = d;
            names[d - 1] = getLunarInfo(day).getDayname();
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(activity, names);
        adapter.setTextColor(Color.BLACK);
        dayWheel.setViewAdapter(adapter);
    }

    private DateInfo currentMonth() {
        // Clamped so a wheel index past the rebuilt list still maps to a month.
        int index = Math.max(0, Math.min(months.size() - 1, monthWheel.getCurrentItem()));
        return months.get(index);
    }

    private DateInfo currentDate() {
        DateInfo d = new DateInfo(currentMonth());
        // The day wheel index plus one is the day, matching how showDate and fillDays number the
        // rows.
        d.day = dayWheel.getCurrentItem() + 1;
        return d;
    }

    private void report() {
        callback.onDateSelected(mode, currentDate());
    }

    /**
     * The names of a lunar date: monthname with "闰" for a leap month and "月" ("闰四月"), and
     * dayname ("初五"); also the year's stem, branch and zodiac.
     */
    public LunarInfo getLunarInfo(DateInfo lunarDate) {
        CalendarUtil cu = CalendarUtil.getInstance();
        // The lunar date is converted to solar and looked up again, so the names are
        // CalendarUtil's own; a null lookup returns an empty LunarInfo.
        DateInfo solar = cu.lunarToSolar(lunarDate);
        LunarInfo info = cu.getLunarInfo(solar);
        LunarInfo names = new LunarInfo();
        if (info == null) {
            return names;
        }
        names.tiangan = info.tiangan;
        names.dizhi = info.dizhi;
        names.shenxiao = info.shenxiao;
        names.isLeepMonth = info.isLeepMonth;
        // Builds a name such as the leap prefix, then the month name, then the month character.
        names.monthname = (info.isLeepMonth ? "闰" : "") + info.monthname + "月";
        names.dayname = info.dayname;
        return names;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // After a year change the list may gain or lose a leap row, so the same ordinary month
        // number is selected again; a leap month falls back to its ordinary month.
        if (wheel == yearWheel) {
            DateInfo old = currentMonth();
            fillMonths(MIN_YEAR + yearWheel.getCurrentItem());
            int index = 0;
            for (int i = 0; i < months.size(); i++) {
                if (months.get(i).month == old.month && !months.get(i).isRunYue) {
                    index = i;
                }
            }
            monthWheel.setCurrentItem(index);
        }
        if (wheel == yearWheel || wheel == monthWheel) {
            // The day index is kept but clamped to the new month's length, e.g. index 30 (day 31)
            // becomes 29 (day 30) in a 30-day month.
            int day = dayWheel.getCurrentItem();
            fillDays();
            dayWheel.setCurrentItem(Math.min(day, dayWheel.getViewAdapter().getItemsCount() - 1));
        }
        // Reports after every wheel stops, the day wheel included.
        report();
    }
}
