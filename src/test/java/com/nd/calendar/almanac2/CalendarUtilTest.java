package com.nd.calendar.almanac2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.FestivalInfo;
import com.ralrazo.CommData.LunarInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;

/** The lunar engine (native CppCalendar30) as the converter, holiday and almanac screens call it. */
@RunWith(PhoneRunner.class)
public class CalendarUtilTest {
    private final CalendarUtil cu = CalendarUtil.getInstance();

    @Test
    public void gregorianToLunarAndBackWithLeapMonth() {
        DateInfo newYear = new DateInfo(2024, 2, 10);
        DateInfo lunar = cu.toLunarDate(newYear);
        assertEquals("2024-1-1", lunar.year + "-" + lunar.month + "-" + lunar.day);
        LunarInfo info = cu.getLunarInfo(newYear);
        assertEquals("甲辰龙正初一", info.tiangan + info.dizhi + info.shenxiao + info.monthname + info.dayname);
        assertEquals("丙寅", cu.getMonthGanZhi(newYear));
        assertEquals("甲辰", cu.getDayGanZhi(newYear));

        // 2023 has a leap 2nd month of 29 days, from 22 March
        assertEquals(2, cu.getLeapMonth(2023));
        assertEquals(29, cu.getLeapMonthDays(2023));
        DateInfo leap = cu.toLunarDate(new DateInfo(2023, 3, 22));
        assertTrue(leap.isRunYue);
        assertEquals(2, leap.month);
        assertTrue(cu.getLunarInfo(new DateInfo(2023, 3, 22)).isLeepMonth());
        DateInfo back = cu.lunarToSolar(leap);
        assertEquals("2023-03-22", back.getDateTime("yyyy-MM-dd"));
        DateInfo plain = new DateInfo(2023, 2, 1);
        assertEquals("2023-02-20", cu.lunarToSolar(plain).getDateTime("yyyy-MM-dd"));
    }

    @Test
    public void solarTermAndFestivals() {
        // the next term on or after a day, with its moment
        assertEquals("立春 2024/2/4 16:27", cu.getSolarTerm(new DateInfo(2024, 2, 1)));
        assertEquals("今日 16:27 立春", DateTextUtil.formatDayLabel(cu.getSolarTerm(new DateInfo(2024, 2, 4)), new DateInfo(2024, 2, 4), true));
        assertEquals("雨水 2024/2/19 12:13", cu.getSolarTerm(new DateInfo(2024, 2, 5)));

        FestivalInfo fi = cu.getFestivalInfo(new DateInfo(2024, 4, 4));
        assertEquals("清明", fi.strJqFtv);
        assertEquals("寒食节", cu.getFestivalInfo(new DateInfo(2024, 4, 3)).strNlFtv);
        assertEquals("端午节", cu.getFestivalInfo(new DateInfo(2024, 6, 10)).strNlFtv);
        assertEquals("劳动节", cu.getFestivalInfo(new DateInfo(2024, 5, 1)).strGlFtv);
        assertEquals("母亲节", cu.getFestivalInfo(new DateInfo(2024, 5, 12)).strGlFtv);
        assertEquals("除夕", cu.getSolarFestival(new DateInfo(2024, 2, 9)));

        // festival-date search of the holiday screen: lunar year, term, Gregorian
        assertEquals("2025-01-28", cu.findDate(0, "除夕", new DateInfo(2024, 12, 12), 1).getDateTime("yyyy-MM-dd"));
        assertEquals("2024-12-21", cu.findDate(1, "冬至", new DateInfo(2024, 12, 12), 1).getDateTime("yyyy-MM-dd"));
        assertEquals("2024-11-28", cu.findDate(2, "感恩节", new DateInfo(2024, 12, 12), 1).getDateTime("yyyy-MM-dd"));
        assertEquals(0, cu.findDate(0, "没有的节", new DateInfo(2024, 12, 12), 1).getYear());
        assertEquals(1984, cu.findYear(2000, "甲子"));
        assertEquals(2044, cu.findYear(2030, "甲子"));
        assertEquals(-1, cu.findYear(2030, "甲丑"));
    }

    @Test
    public void outOfRangeAndMismatchedLeapFlag() {
        // the tables cover lunar years 1899-2100: outside them there is no lunar date
        assertEquals(null, cu.toLunarDate(new DateInfo(1898, 6, 1)));
        assertEquals(null, cu.getLunarInfo(new DateInfo(2101, 6, 1)));
        assertEquals("", cu.getSolarFestival(new DateInfo(1898, 6, 2)));
        // a leap flag on a month that is not leap that year is the plain month
        DateInfo notLeap = new DateInfo(2024, 2, 1);
        notLeap.isRunYue = true;
        assertEquals("2024-03-10", cu.lunarToSolar(notLeap).getDateTime("yyyy-MM-dd"));
        assertEquals(0, cu.getLeapMonthDays(2024));
        // the 1st month of 2024 has 29 days: a day past its end is held at its last day
        assertEquals(29, cu.getLunarMonthDays(2024, 1));
        assertEquals("2024-03-09", cu.lunarToSolar(new DateInfo(2024, 1, 30)).getDateTime("yyyy-MM-dd"));
    }

    @Test
    public void hoursAndWeeks() {
        // hour stems follow the day stem (甲 day: 甲子); on a 子 day 青龙 rules 申 hour, 天刑 寅 hour
        assertEquals("甲子", cu.getHourGanZhi("甲", 0));
        assertEquals("戊子", cu.getHourGanZhi("辛", 23));
        ArrayList<String> luck = cu.getShichenLuck(new DateInfo(1949, 10, 1)); // a 甲子 day
        assertEquals(12, luck.size());
        assertEquals("壬申 吉", luck.get(8));
        assertEquals("丙寅 凶", luck.get(2));
        // 1 January 2024 is a Monday
        assertEquals(1, cu.getWeekOfYear(true, new DateInfo(2024, 1, 7)));
        assertEquals(2, cu.getWeekOfYear(true, new DateInfo(2024, 1, 8)));
        assertEquals(2, cu.getWeekOfYear(false, new DateInfo(2024, 1, 7)));
    }
}
