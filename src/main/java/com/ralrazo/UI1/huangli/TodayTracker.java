/*
 * Supplies the almanac screen's day data. Static helpers compare DateInfo values, shift dates
 * within 1900–2049, and attach holidays, task counts and lunar labels to CacheEntry cells.
 * Instance methods lay out week and month grids and start worker threads. Each async method starts
 * a new Thread running one of the task classes; that task calls back into this object and reports
 * through the given Handler, with arg1 marking the kind of result. taskLock serializes range loads
 * and dayLock serializes single-day loads, and DateRangeLoadTask writes the festival preferences
 * that getLunarInfo reads later.
 */
package com.ralrazo.UI1.huangli;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.FestivalInfo;
import com.ralrazo.CommData.HolidayInfo;
import com.ralrazo.CommData.LunarInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.huangli.data.CacheEntry;
import com.ralrazo.UI1.huangli.data.LunarDateInfo;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.dialog.TaskManager;
import com.nd.calendar.almanac.FortuneManager;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;
import com.nd.todo.task.entity.TaskCounts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

public class TodayTracker {
    UICalendarHuLiInfoAty activity;
    ConfigHelper prefs;
    FortuneManager fortuneManager;
    /**
     * Picks which festival kind getLunarInfo tries first: 0 means solar term, 1 lunar, 2
     * Gregorian. DateRangeLoadTask reloads it from prefs on every run.
     */
    int jieriSingle;
    /**
     * These three flags allow solar-term, lunar and Gregorian festival labels. Each one gates its
     * kind in both selection passes of getLunarInfo.
     */
    public boolean preferSolarTerm;
    public boolean preferLunar;
    public boolean preferGregorian;
    /**
     * Set by DayDetailTask before it sends message 102.
     */
    public String shengXiao;
    DateInfo selectedDate;
    CalendarUtil calendarUtil;
    HuangLiLogger logger;
    /**
     * The day the screen was opened on; the today mark and the "back to today" button compare
     * against it.
     */
    public DateInfo today;
    /**
     * Six weeks of seven days. fillMonthCells writes exactly this many cells, so its items array
     * needs at least 42 entries.
     */
    int cellCount = 42;
    boolean busy = false;
    /**
     * Shared buffer that getDayLabel clears and refills on every call.
     */
    StringBuilder labelBuilder = new StringBuilder();

    /**
     * Held by DateRangeLoadTask and TaskRangeLoadTask.
     */
    Object taskLock = new Object();
    /**
     * Held by DayDetailTask and DayTasksTask.
     */
    Object dayLock = new Object();
    int loadCount = 0;
    /**
     * DateRangeLoadTask clears this on its first run, and that run alone starts a holiday
     * download.
     */
    boolean firstLoad = true;

    public TodayTracker(UICalendarHuLiInfoAty activity) {
        this.activity = activity;
        this.logger = new HuangLiLogger();
        this.selectedDate = activity.selectedDate;
        this.prefs = ConfigHelper.getInstance(activity.getApplicationContext());
        this.fortuneManager = activity.controller.getFortuneManager();
        this.calendarUtil = CalendarUtil.getInstance();
        this.today = CalendarUtil.getToday();
    }

    /**
     * Linear scan that compares each holiday's date string with date formatted with the
     * %04d-%02d-%02d pattern. It returns the first match or null, and every element must be a
     * HolidayInfo.
     */
    public static HolidayInfo findHoliday(ArrayList list, DateInfo date) {
        String dateStr = date.getDateTime("%04d-%02d-%02d");
        Iterator it = list.iterator();
        while (it.hasNext()) {
            HolidayInfo holidayInfo = (HolidayInfo) it.next();
            if (dateStr.equals(holidayInfo.getDate())) {
                return holidayInfo;
            }
        }
        return null;
    }

    /**
     * Expects text in the form yyyy-MM-dd HH:mm:ss. Text of 15 characters or fewer, or a time of
     * 23:59:59, gives the all-day label. For example, "2024-03-05 14:30:00" gives "14:30" on a
     * 24-hour device and "02:30" plus the locale's AM/PM marker otherwise. If parsing fails, the
     * five characters from index 11 are returned.
     */
    public static String formatTime(String dateTimeStr, Context context) {
        if (dateTimeStr.length() <= 15) {
            return "全天";
        }
        if (dateTimeStr.substring(11).equals("23:59:59")) {
            return "全天";
        }
        String pattern;
        if (DateFormat.is24HourFormat(context)) {
            pattern = "HH:mm";
        } else {
            pattern = "hh:mm aa";
        }
        try {
            java.text.DateFormat.getDateInstance();
            SimpleDateFormat source = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parsed = source.parse(dateTimeStr);
            SimpleDateFormat target = new SimpleDateFormat(pattern);
            return target.format(parsed);
        } catch (Exception e) {
            return dateTimeStr.substring(11).substring(0, 5);
        }
    }

    /**
     * Builds the week-number label, including its trailing space, from CalendarUtil's week of year
     * for the chosen week start.
     */
    public static String weekLabel(boolean useMonday, DateInfo date) {
        return String.format("第%d周 ", Integer.valueOf(CalendarUtil.getInstance().getWeekOfYear(useMonday, date)));
    }

    /**
     * Every cell that has a date gets its holiday set or cleared, so a value from earlier contents
     * never carries over. Cells with a null date are left untouched.
     */
    public static void attachHolidays(CacheEntry[] items, ArrayList<HolidayInfo> list) {
        for (int i = 0; i < items.length; i++) {
            CacheEntry item = items[i];
            DateInfo date = item.date;
            if (date != null) {
                HolidayInfo holiday = findHoliday(list, date);
                if (holiday != null) {
                    item.holiday = holiday;
                } else {
                    item.holiday = null;
                }
            }
        }
    }

    /**
     * True only when startTime is more than 3,600,000 ms (one hour) after result. For example,
     * 10:00 against 09:00 is false and 10:00:01 is true. A null on either side gives false.
     */
    public static boolean isAfterHour(DateInfo startTime, DateInfo result) {
        return startTime != null && result != null && startTime.toDate().getTime() - result.toDate().getTime() > 3600000L;
    }

    /**
     * Moves each date back to its week's first day and compares those days. When useMonday is
     * false, weekday 0 counts as 7 and lands at the end of the week. Example: weekday 3 moves back
     * two days.
     */
    public static boolean isSameWeek(DateInfo a, DateInfo b, boolean useMonday) {
        int aw = CalendarUtil.getDayOfWeek(a);
        if (!useMonday && aw == 0) {
            aw = 7;
        }
        int bw = CalendarUtil.getDayOfWeek(b);
        if (!useMonday && bw == 0) {
            bw = 7;
        }
        DateInfo startA = shiftDate(-(aw - 1), a, Calendar.DAY_OF_MONTH);
        DateInfo startB = shiftDate(-(bw - 1), b, Calendar.DAY_OF_MONTH);
        return isSameDay(startA, startB);
    }

    /**
     * A null list gives null. Otherwise it returns the first entry whose year, month and day all
     * match.
     */
    static TaskCounts findTaskCounts(ArrayList list, DateInfo date) {
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                TaskCounts tc = (TaskCounts) it.next();
                if (tc.year == date.year && tc.month == date.month && tc.day == date.day) {
                    return tc;
                }
            }
        }
        return null;
    }

    /**
     * Same pattern as attachHolidays: each dated cell gets its matching TaskCounts, or null when
     * there is none.
     */
    public static void attachTasks(CacheEntry[] items, ArrayList<TaskCounts> list) {
        for (int i = 0; i < items.length; i++) {
            CacheEntry item = items[i];
            DateInfo date = item.date;
            if (date != null) {
                TaskCounts tc = findTaskCounts(list, date);
                if (tc != null) {
                    item.task = tc;
                } else {
                    item.task = null;
                }
            }
        }
    }

    public static boolean isSameMonth(DateInfo a, DateInfo b) {
        return a != null && b != null && a.year == b.year && b.month == a.month;
    }

    /**
     * Matches on the year, month and day that fillLunarList stamped onto each entry.
     */
    static LunarDateInfo findLunarInfo(ArrayList list, DateInfo date) {
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                LunarDateInfo ld = (LunarDateInfo) it.next();
                if (ld.year == date.year && ld.month == date.month && ld.day == date.day) {
                    return ld;
                }
            }
        }
        return null;
    }

    public static void attachLunar(CacheEntry[] items, ArrayList<LunarDateInfo> list) {
        for (int i = 0; i < items.length; i++) {
            CacheEntry item = items[i];
            DateInfo date = item.date;
            if (date != null) {
                LunarDateInfo ld = findLunarInfo(list, date);
                if (ld != null) {
                    item.detail = ld;
                } else {
                    item.detail = null;
                }
            }
        }
    }

    public static boolean isSameDay(DateInfo a, DateInfo b) {
        return a != null && b != null && a.year == b.year && b.month == a.month && b.day == a.day;
    }

    /**
     * Works on a new DateInfo built from date. A result outside 1900–2049 wraps to the other end:
     * shifting 1900-01-01 back one day gives 2049-12-31, and going past 2049 gives 1900-01-01. If
     * the shift throws, the unshifted input is returned.
     */
    public static DateInfo shiftDate(int amount, DateInfo date, int field) {
        try {
            DateInfo copy = new DateInfo(date);
            copy = CalendarUtils.addCalendarField(amount, copy, field);
            if (copy.getYear() < 1900) {
                copy.setYear(2049);
                copy.setMonth(12);
                copy.setDay(31);
            }
            if (copy.getYear() > 2049) {
                copy.setYear(1900);
                copy.setMonth(1);
                copy.setDay(1);
            }
            return copy;
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
    }

    // 0 when target is the given day, 1 when it is the day after, -1 otherwise
    int dayDiff(Date date, DateInfo target) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH counts from zero, while target.month is compared as 1-based.
        if (target.year == cal.get(Calendar.YEAR) && target.month == cal.get(Calendar.MONTH) + 1 && target.day == cal.get(Calendar.DAY_OF_MONTH)) {
            return 0;
        }
        // Calendar.add rolls over month and year, so Dec 31 is followed by Jan 1 of the next year.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        if (target.year == cal.get(Calendar.YEAR) && target.month == cal.get(Calendar.MONTH) + 1 && target.day == cal.get(Calendar.DAY_OF_MONTH)) {
            return 1;
        }
        return -1;
    }

    String getShenXiao(DateInfo date) {
        LunarInfo info;
        CalendarUtil.getToday();
        DateInfo d = new DateInfo(date);
        info = CalendarUtil.getInstance().getLunarInfo(d);
        // Returns an empty string when CalendarUtil has no lunar info for the day.
        return info != null ? info.shenxiao : "";
    }

    /**
     * On the first day of a lunar month (dayname 初一) it returns the month name plus 月, with 闰 in
     * front for a leap month. On any other day it returns the day name. toString makes a new
     * String, so later reuse of the builder does not change a returned label.
     */
    String getDayLabel(LunarInfo info) {
        labelBuilder.delete(0, labelBuilder.length());
        if (info.dayname.equals("初一")) {
            if (info.isLeepMonth()) {
                labelBuilder.append("闰");
            }
            labelBuilder.append(info.monthname).append("月");
            return labelBuilder.toString();
        }
        return info.dayname;
    }

    /**
     * Runs on the caller's thread and covers one whole day. For example, "2024-03-05" becomes the
     * range from "2024-03-05" to "2024-03-05 23:59:59". The list is reversed before it is sent as
     * arg1 1021 with the date.
     */
    void loadTasksSync(DateInfo date, Handler handler) {
        ArrayList tasks = new ArrayList();
        String start = date.getDateTime("%04d-%02d-%02d");
        String end = start + " " + "23:59:59";
        tasks = TaskManager.getInstance().getTasksAndSchedulesInRange(activity, start, end);
        Collections.reverse(tasks);
        Message msg = handler.obtainMessage();
        msg.arg1 = 1021;
        Bundle bundle = new Bundle();
        bundle.putSerializable("date", date);
        bundle.putSerializable("tasks", tasks);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Starts a new thread on every call and answers with arg1 104.
     */
    public void loadTaskRangeAsync(DateInfo start, DateInfo end, Handler handler) {
        new Thread(new TaskRangeLoadTask(this, start, end, handler)).start();
    }

    void downloadHolidaysAsync(DateInfo start, DateInfo end, DateInfo ref, Handler handler) {
        new Thread(new HolidayDownloadTask(this, start, end, ref, handler)).start();
    }

    /**
     * result is cleared first, and any exception is swallowed, so on failure result may be empty
     * or hold only part of the data.
     */
    void fillHolidays(DateInfo start, DateInfo end, ArrayList<HolidayInfo> result) {
        try {
            result.clear();
            WeatherBackgroundManager.getInstance(activity).getHolidayManager().loadHolidaysBetween(start, end, result);
        } catch (Exception e) {
        }
    }

    /**
     * Resets selectedDate to today before starting the range load, which answers with arg1 106.
     */
    public void loadRangeAsync(DateInfo date, ArrayList<DateInfo> range, Handler handler) {
        selectedDate = CalendarUtil.getToday();
        new Thread(new DateRangeLoadTask(this, range, date, handler)).start();
    }

    /**
     * Skips null dates, and dates for which getLunarInfo returns null, so result can be shorter
     * than dates. Each entry is stamped with its date so findLunarInfo can match it.
     */
    void fillLunarList(ArrayList<DateInfo> dates, ArrayList<LunarDateInfo> result) {
        int i = 0;
        while (i < dates.size()) {
            DateInfo d = dates.get(i);
            if (d != null) {
                LunarDateInfo info = getLunarInfo(d);
                if (info != null) {
                    info.year = d.year;
                    info.month = d.month;
                    info.day = d.day;
                    result.add(info);
                }
            }
            i++;
        }
    }

    /**
     * Fills items with consecutive days from the start of date's week. All cells get position 1.
     * Example: weekday 3, not weekMode, makes cell 0 two days before date. In weekMode, index 0
     * becomes 1, so cell 0 is date itself.
     */
    void fillCells(CacheEntry[] items, DateInfo date) {
        DateInfo ref = new DateInfo(date);
        int weekday = CalendarUtil.getDayOfWeek(date);
        if (activity.weekMode) {
            weekday++;
        } else if (weekday == 0) {
            weekday = 7;
        }
        int dayIdx = 0;
        while (dayIdx < items.length) {
            // Each cell gets a new DateInfo from shiftDate; fillMonthCells, by contrast, reuses
            // existing ones.
            items[dayIdx].date = shiftDate(dayIdx - (weekday - 1), ref, Calendar.DAY_OF_MONTH);
            items[dayIdx].position = 1;
            dayIdx++;
        }
    }

    /**
     * Used for the next-day case in DayDetailTask. True when a user ID above 0 is logged in, or
     * when last_share_date equals today's date string.
     */
    boolean shouldShowShare() {
        boolean loggedIn = LoginManager.getInstance(activity).getLoggedInId() > 0;
        boolean sharedToday = false;
        String lastShare = prefs.getStringOrDefault("last_share_date", null);
        if (!TextUtils.isEmpty(lastShare) && lastShare.equals(CalendarUtils.getTodayString())) {
            sharedToday = true;
        }
        return loggedIn || sharedToday;
    }

    /**
     * Lays out the month across cellCount cells: days from the previous month first, then this
     * month (position 0), then the next month. The existing DateInfo objects in items are reused
     * and changed in place. Returns leading cells plus days in month. Example: a 30-day month
     * starting at weekday 3 puts days 30-31 of a 31-day previous month in cells 0-1, days 1-30 in
     * cells 2-31, and next-month days 1-10 in cells 32-41, and returns 32.
     */
    int fillMonthCells(CacheEntry[] items, DateInfo date) {
        DateInfo first = new DateInfo(date);
        first.day = 1;

        int totalDays = CalendarUtil.getDaysInMonth(first.year, first.month);
        int weekday = CalendarUtil.getDayOfWeek(first);

        if (activity.weekMode) {
            weekday++;
        } else if (weekday == 0) {
            weekday = 7;
        }

        // Number of cells in front of day 1. Example: weekday 3 outside weekMode gives 2, and in
        // weekMode gives 3.
        int leadingBlanks = weekday - 1;
        int totalCells = totalDays + leadingBlanks;

        DateInfo prevMonth = null;
        DateInfo nextMonth = null;
        int prevMonthDays = 0;
        int nextMonthDays = 0;

        // Leading slots from the previous month
        if (leadingBlanks > 0) {
            prevMonth = new DateInfo(first);
            CalendarUtils.addCalendarField(-1, prevMonth, Calendar.MONTH);
            // The deprecated Date constructor takes the year minus 1900 and a zero-based month.
            // The Calendar built from it supplies the previous month's length, for example 29 for
            // February 2024.
            Date d1 = new Date(prevMonth.getYear() - 1900, prevMonth.getMonth() - 1, prevMonth.getDay());
            Calendar cal = Calendar.getInstance();
            cal.setTime(d1);
            prevMonthDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        // Trailing slots from the next month
        if (totalCells < cellCount - 1) {
            nextMonth = new DateInfo(first);
            CalendarUtils.addCalendarField(1, nextMonth, Calendar.MONTH);
            nextMonthDays = 1;
        }

        int nextDay = 0;
        for (int i = 0; i < cellCount; i++) {
            DateInfo cell = items[i].date;
            // A cell without a DateInfo gets a new one; otherwise the existing object is
            // overwritten.
            if (cell == null) {
                cell = new DateInfo();
            }

            if (i < leadingBlanks) {
                // Previous month days
                cell.year = prevMonth.year;
                cell.month = prevMonth.month;
                // Counts up to the previous month's last day. With 31 days and 2 leading cells,
                // i=0 gives 30 and i=1 gives 31.
                cell.day = prevMonthDays + i - leadingBlanks + 1;
                cell.hour = prevMonth.hour;
                cell.minute = prevMonth.minute;
                items[i].date = cell;
                items[i].position = 1;
            } else if (i >= totalDays + leadingBlanks) {
                // Next month days
                cell.year = nextMonth.year;
                cell.month = nextMonth.month;
                cell.day = nextMonthDays + nextDay;
                nextDay++;
                cell.hour = nextMonth.hour;
                cell.minute = nextMonth.minute;
                items[i].date = cell;
                items[i].position = 1;
            } else {
                // Current month days
                cell.year = first.year;
                cell.month = first.month;
                // Same as i - leadingBlanks + 1. With weekday 3, cell 2 is day 1.
                cell.day = i - weekday + 2;
                cell.hour = first.hour;
                cell.minute = first.minute;
                items[i].date = cell;
                items[i].position = 0;
            }
        }

        return totalDays + leadingBlanks;
    }

    /**
     * Picks the cell's label and color. It first tries a fixed set of major lunar festivals, then
     * a fixed set of major Gregorian ones. Next comes the kind that jieriSingle selects, if its
     * preference is on, then solar term, lunar and Gregorian in that order, each gated by its
     * preference. Last is the lunar day label. Integer.MAX_VALUE marks a plain color, and
     * festivals get default_color. Any exception is logged and gives null, which fillLunarList
     * skips.
     */
    LunarDateInfo getLunarInfo(DateInfo date) {
        String label;
        int labelColor;
        try {
        	int default_color = -21491;
            LunarInfo lunar = calendarUtil.getLunarInfo(date);
            FestivalInfo festivals = calendarUtil.getFestivalInfo(date);
            String jieQi = festivals.strJqFtv;
            String gregorian = festivals.strGlFtv;
            String lunarFest = festivals.strNlFtv;

            if (!TextUtils.isEmpty(jieQi) || !TextUtils.isEmpty(gregorian) || !TextUtils.isEmpty(lunarFest)) {
                labelColor = Integer.MAX_VALUE;
                label = null;
                if (!TextUtils.isEmpty(lunarFest) && (lunarFest.equals("除夕") || lunarFest.equals("春节")
                        || lunarFest.equals("元宵节") || lunarFest.equals("端午节")
                        || lunarFest.equals("七夕节") || lunarFest.equals("重阳节"))) {
                    label = lunarFest;
                    labelColor = default_color;
                }
                if (TextUtils.isEmpty(label) && !TextUtils.isEmpty(gregorian) && (gregorian.equals("情人节")
                        || gregorian.equals("圣诞节") || gregorian.equals("元旦节")
                        || gregorian.equals("国庆节") || gregorian.equals("儿童节"))) {
                    // CalendarUtil.getFestivalName may return null. The raw Gregorian name is then
                    // used in the plain color.
                    label = CalendarUtil.getFestivalName(date, gregorian);
                    labelColor = label != null ? default_color : Integer.MAX_VALUE;
                    if (label == null) {
                        label = gregorian;
                    }
                }
                if (TextUtils.isEmpty(label)) {
                    switch (jieriSingle) {
                        case 0:
                            if (jieQi.length() > 0 && preferSolarTerm) {
                                label = jieQi;
                                labelColor = default_color;
                            }
                            break;
                        case 1:
                            if (lunarFest.length() > 0 && this.preferLunar) {
                                label = lunarFest;
                                labelColor = default_color;
                            }
                            break;
                        case 2:
                            if (gregorian.length() > 0 && this.preferGregorian) {
                                label = CalendarUtil.getFestivalName(date, gregorian);
                                labelColor = label != null ? default_color : Integer.MAX_VALUE;
                                if (label == null) {
                                    label = gregorian;
                                }
                            }
                            break;
                    }
                }
                if (label == null) {
                    if (jieQi.length() > 0 && preferSolarTerm) {
                        label = jieQi;
                        labelColor = default_color;
                    } else if (lunarFest.length() > 0 && this.preferLunar) {
                        label = lunarFest;
                        labelColor = default_color;
                    } else if (gregorian.length() > 0 && preferGregorian) {
                        label = CalendarUtil.getFestivalName(date, gregorian);
                        labelColor = label != null ? default_color : Integer.MAX_VALUE;
                        if (label == null) {
                            label = gregorian;
                        }
                    } else {
                        label = getDayLabel(lunar);
                        labelColor = Integer.MAX_VALUE;
                    }
                }
            } else {
                // No holiday info at all
                jieQi = getDayLabel(lunar);
                labelColor = Integer.MAX_VALUE;
                label = jieQi;
            }

            LunarDateInfo result = new LunarDateInfo();
            result.label = label;
            result.color = labelColor;
            return result;
        } catch (Exception e) {
            logger.log("get_nonli_error");
            e.printStackTrace();
            return null;
        }
    }

    public void loadDayAsync(DateInfo date, Handler handler) {
        new Thread(new DayTasksTask(this, date, handler)).start();
    }

    public void loadDayDetailAsync(DateInfo date, Handler handler) {
        // Year, month and day are joined without separators; 2024, 3, 5 gives load_day_data202435.
        logger.log("load_day_data" + String.valueOf(date.year) + String.valueOf(date.month) + String.valueOf(date.day));
        // The detail task posts 1021, 102 and 103 in that order.
        new Thread(new DayDetailTask(this, date, handler)).start();
    }
}
