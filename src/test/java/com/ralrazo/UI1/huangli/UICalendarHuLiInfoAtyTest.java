package com.ralrazo.UI1.huangli;

import static com.ralrazo.UI1.huangli.HuangLiTestSupport.cellOf;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.idle;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.launchTab;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.pickInSheet;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.text;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.texts;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.ymd;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.core.ConfigHelper;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.UI1.huangli.data.CacheEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

/** The almanac tab: date sheet, month cell, day arrows and back-to-today keep the three pagers on one day; the day's week number. */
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
}
