package com.ralrazo.UI1.huangli;

import static com.ralrazo.UI1.huangli.HuangLiTestSupport.cellOf;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.idle;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.launchTab;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.pickInSheet;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.text;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.texts;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.ymd;
import static org.junit.Assert.assertEquals;

import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.core.ConfigHelper;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.UI1.huangli.data.CacheEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The almanac tab: date sheet, month cell, day arrows, month swipes and back-to-today keep the three pagers on one day; the day's week number. */
@RunWith(PhoneRunner.class)
public class UICalendarHuLiInfoAtyTest {

    private static String shown(UICalendarHuLiInfoAty aty) {
        View day = aty.dayPagerHelper.getCurrentPage().rootView;
        return ymd(aty.selectedDate) + " " + text(aty.findViewById(R.id.mainContent), R.id.month_title)
                + " | month " + ymd(((CacheEntry) aty.topPagerHelper.getCurrentPage().grid.selectedView.getTag()).date)
                + " | week " + ymd(aty.bottomHelper.getCurrentPage().date)
                + " | " + text(day, R.id.hl_day_lunar_month_text) + text(day, R.id.hl_day_lunar_day_text)
                + " " + text(day, R.id.hl_day_day_gan_zhi_text) + " " + text(day, R.id.hl_day_holiday_text);
    }

    @Test
    public void sheetCellArrowAndTodayMoveAllPagers() throws Exception {
        UICalendarHuLiInfoAty aty = launchTab();

        // the date sheet: 2025-01-29, the first day of the year of the snake
        pickInSheet(aty, 2025, 1, 29);
        assertEquals("2025-1-29 2025年1月 | month 2025-1-29 | week 2025-1-29 | 正月初一 戊戌日 春节", shown(aty));
        assertEquals(View.VISIBLE, aty.findViewById(R.id.backtotoday).getVisibility());
        // the day's server block (act=301 for that date): January's news cards and the tools grid
        View page = aty.dayPagerHelper.getCurrentPage().rootView;
        assertEquals("每日黄历解读 春节民俗知多少 ", texts(page.findViewById(R.id.hl_day_news_container), R.id.warning_header));
        assertEquals("黄历工具 生活工具 ", texts(page, R.id.hl_tool_group_title));
        assertEquals("时辰吉凶 喜神方位 宜忌查询 结婚吉日 节假日查询 公农历转换 ", texts(page, R.id.hl_tool_title));

        // a tap on the 15th of the month grid
        cellOf(aty.topPagerHelper.getCurrentPage().rootView, 2025, 1, 15).performClick();
        idle(1500);
        assertEquals("2025-1-15 2025年1月 | month 2025-1-15 | week 2025-1-15 | 腊月十六 甲申日 ", shown(aty));

        // the day page's next-day arrow
        aty.dayPagerHelper.getCurrentPage().rootView.findViewById(R.id.hl_day_next_day_view).performClick();
        idle(1500);
        assertEquals("2025-1-16 2025年1月 | month 2025-1-16 | week 2025-1-16 | 腊月十七 乙酉日 ", shown(aty));

        // back to today
        aty.findViewById(R.id.backtotoday).performClick();
        idle(1500);
        DateInfo today = CalendarUtil.getToday();
        View day = aty.dayPagerHelper.getCurrentPage().rootView;
        // from 23:00 on the page shows the almanac day of the moment, the next day (CalendarUtil.getHuangLiDate)
        assertEquals(ymd(today) + " " + CalendarUtil.getInstance().getDayGanZhi(CalendarUtil.getInstance().getHuangLiDate(today)) + "日",
                ymd(aty.selectedDate) + " " + text(day, R.id.hl_day_day_gan_zhi_text));
        assertEquals(View.INVISIBLE, aty.findViewById(R.id.backtotoday).getVisibility());
    }

    /** A finger across the month grid by dx pixels: down, ten moves over 200 ms of app time, a rest, up. */
    private static String swipeMonth(UICalendarHuLiInfoAty aty, float dx) {
        View pager = aty.topPager;
        frames(aty);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 160 + dx * Math.min(i, 10) / 10, 50, 0);
            pager.dispatchTouchEvent(e);
            e.recycle();
            ShadowLooper.idleMainLooper(i < 10 ? 20 : 60, TimeUnit.MILLISECONDS);
        }
        idle(1000);
        frames(aty);
        MonthPageView page = aty.topPagerHelper.getCurrentPage();
        // the shown month's page is in the pager with its last day
        return text(aty.findViewById(R.id.mainContent), R.id.month_title) + (page.rootView.getParent() == pager
                && cellOf(page.rootView, page.date.year, page.date.month, 28) != null ? " " : " (no grid) ");
    }

    /** The phone's frames: the screen drawn twice, so a pager's scroll that has had its time ends. */
    private static void frames(UICalendarHuLiInfoAty aty) {
        View root = aty.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        root.draw(canvas);
        root.draw(canvas);
    }

    @Test
    public void monthGridPagesTwoMonthsOnAndBackAndAfterAJump() throws Exception {
        UICalendarHuLiInfoAty aty = launchTab();
        pickInSheet(aty, 2026, 12, 16);
        StringBuilder seen = new StringBuilder();
        for (float dx : new float[] {-250, -250, 250, 250}) {
            seen.append(swipeMonth(aty, dx));
        }
        assertEquals("2027年1月 2027年2月 2027年1月 2026年12月 ", seen.toString());
        assertEquals("2026-12-1 2026年12月 | month 2026-12-1 | week 2026-12-1 | 十月廿三 己酉日 ", shown(aty));

        // the month beside a date picked in the sheet
        pickInSheet(aty, 2027, 2, 6);
        assertEquals("2027年1月 ", swipeMonth(aty, 250));
        assertEquals("2027年2月 ", swipeMonth(aty, -250));
    }

    @Test
    public void weekStripStaysHiddenAtTheTopWithAFirstRowDaySelected() throws Exception {
        UICalendarHuLiInfoAty aty = launchTab();
        swipeMonth(aty, -250); // the next month, its 1st (always in the grid's first row) selected
        assertEquals(1, aty.selectedDate.day);
        assertEquals(0, aty.scrollView.getScrollY());
        assertEquals(View.GONE, aty.bottomPager.getVisibility());
    }

    /** Without touch mode a day page's row took focus and the page scrolled to it inside its own layout; the
     *  week strip's moves from that scroll left the scrolled content's layout request stranded, never run again. */
    @Test
    public void aDateFromTheSheetLeavesThePageAtTheTopAndLaidOut() throws Exception {
        new Instrumentation().setInTouchMode(false);
        UICalendarHuLiInfoAty aty = launchTab();
        pickInSheet(aty, 2025, 1, 29);
        View content = aty.scrollView.getChildAt(0);
        assertEquals("scroll 0, layout pending false", "scroll " + aty.scrollView.getScrollY() + ", layout pending " + content.isLayoutRequested());
    }

    @Test
    public void dayArrowIntoTheMonthBeforeShowsItsGridWithItsLabels() throws Exception {
        UICalendarHuLiInfoAty aty = launchTab();
        pickInSheet(aty, 2027, 2, 1);
        aty.dayPagerHelper.getCurrentPage().rootView.findViewById(R.id.hl_day_prev_day_view).performClick();
        idle(1500);
        View month = aty.topPagerHelper.getCurrentPage().rootView;
        assertEquals("2027年1月 元旦节 小年", text(aty.findViewById(R.id.mainContent), R.id.month_title) + " "
                + text(cellOf(month, 2027, 1, 1), R.id.hl_date_festival) + " " + text(cellOf(month, 2027, 1, 30), R.id.hl_date_festival));
    }

    @Test
    public void eachArrowTapMovesOneDay() throws Exception {
        UICalendarHuLiInfoAty aty = launchTab();
        pickInSheet(aty, 2026, 12, 16);
        StringBuilder seen = new StringBuilder();
        for (int id : new int[] {R.id.hl_day_next_day_view, R.id.hl_day_next_day_view, R.id.hl_day_next_day_view,
                R.id.hl_day_prev_day_view, R.id.hl_day_prev_day_view}) {
            aty.dayPagerHelper.getCurrentPage().rootView.findViewById(id).performClick();
            idle(1500);
            View day = aty.dayPagerHelper.getCurrentPage().rootView;
            seen.append(aty.selectedDate.day).append(text(day, R.id.hl_day_lunar_day_text)).append(' ');
        }
        assertEquals("17初九 18初十 19十一 18初十 17初九 ", seen.toString());
    }

    /** A finger put on v's middle and moved by dx,dy across the window: down, ten moves, a rest, up; then the frames of a second. */
    private static void drag(UICalendarHuLiInfoAty aty, View v, float dx, float dy) {
        frames(aty);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    at[0] + v.getWidth() / 2f + dx * Math.min(i, 10) / 10, at[1] + v.getHeight() / 2f + dy * Math.min(i, 10) / 10, 0);
            aty.getWindow().getDecorView().dispatchTouchEvent(e);
            e.recycle();
            ShadowLooper.idleMainLooper(i < 10 ? 20 : 60, TimeUnit.MILLISECONDS);
        }
        for (int i = 0; i < 20; i++) {
            idle(50);
            frames(aty);
        }
    }

    /** The next-day arrow from Sunday to Monday shifts the week strip; the strip's next page then moves the day page too. */
    @Test
    public void weekStripPageAfterTheArrowCrossedAWeekMovesTheDayPage() throws Exception {
        UICalendarHuLiInfoAty aty = launchTab();
        pickInSheet(aty, 2026, 12, 20);
        aty.dayPagerHelper.getCurrentPage().rootView.findViewById(R.id.hl_day_next_day_view).performClick();
        idle(1500);
        drag(aty, aty.scrollView, 0, -300); // the week strip shows
        drag(aty, aty.bottomPager, -300, 0); // its next week
        assertEquals("2026-12-28 2026年12月 | month 2026-12-28 | week 2026-12-28 | 冬月二十 丙子日 ", shown(aty));
    }

    @Test
    public void weekNumberCountsFromTheGridsFirstDay() throws Exception {
        ConfigHelper settings = ConfigHelper.getInstance(RuntimeEnvironment.getApplication());
        settings.putBoolean("Week", false); // the grid starts on Monday
        settings.commit();
        UICalendarHuLiInfoAty aty = launchTab();
        // Sunday 2026-12-27 closes the week that Monday 12-21 opens
        pickInSheet(aty, 2026, 12, 27);
        assertEquals("第52周 ", text(aty.dayPagerHelper.getCurrentPage().rootView, R.id.hl_day_week_text));
    }

    /** The weekday row's labels; a marked one (a background that shows, on which its text reads at 4.5:1 or more) gets '*'. */
    private static String weekRow(UICalendarHuLiInfoAty aty) {
        StringBuilder s = new StringBuilder();
        ViewGroup row = aty.findViewById(R.id.hl_wrap_head);
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView label = (TextView) row.getChildAt(i);
            int bg = label.getBackground() instanceof ColorDrawable ? ((ColorDrawable) label.getBackground()).getColor() : 0;
            s.append(label.getText()).append(Color.alpha(bg) == 0 ? "" : Color.alpha(bg) == 255 && com.ralrazo.UI1.setting.HotAreaTest.contrast(label.getCurrentTextColor(), bg) >= 4.5 ? "*" : "?").append(' ');
        }
        return s.toString();
    }

    @Test
    public void weekdayRowMarksSaturdayAndSundayWhicheverDayStartsTheWeek() throws Exception {
        ConfigHelper settings = ConfigHelper.getInstance(RuntimeEnvironment.getApplication());
        settings.putBoolean("Week", false);
        settings.commit();
        UICalendarHuLiInfoAty aty = launchTab();
        StringBuilder seen = new StringBuilder(weekRow(aty));
        for (boolean sundayFirst : new boolean[] {true, false}) { // 我的 -> 设置 -> 日历设置 -> 周日, then 周一
            settings.putBoolean("Week", sundayFirst);
            settings.commit();
            aty.dateController.refreshWeekStart();
            seen.append("| ").append(weekRow(aty));
        }
        assertEquals("一 二 三 四 五 六* 日* | 日* 一 二 三 四 五 六* | 一 二 三 四 五 六* 日* ", seen.toString());
    }
}
