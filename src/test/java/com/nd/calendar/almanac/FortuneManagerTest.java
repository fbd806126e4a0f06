/*
 * Tests FortuneManager over a user database from openUserDb and a data source built from
 * AlarmDataSourceImpl. It covers luck and day, month and year fortune streams for a person and a
 * day, the host profile, and the LocalData cache the manager reads before it asks the server. The
 * cache is checked by opening a CalendarDataStore on the same database and editing its rows
 * directly. The expected numbers are worked from the count of days between the birth date and the
 * requested day.
 */
package com.nd.calendar.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.calendar.db.CalendarDataStore;
import com.nd.calendar.db.UserDb;
import com.ralrazo.CommData.fortune.FortuneStreamInfo;
import com.ralrazo.CommData.fortune.LocalData;
import com.ralrazo.CommData.fortune.PeopleInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;

@RunWith(PhoneRunner.class)
public class FortuneManagerTest {

    @Before
    public void freshStores() {
        com.nd.calendar.db.FreshStores.reset();
    }


    /**
     * The database row must be created successfully before the manager or a CalendarDataStore uses
     * it.
     */
    private static UserDb openUserDb() {
        UserDb db = new UserDb(RuntimeEnvironment.getApplication());
        assertTrue(db.insertRow("User.db", null, null, 0x42));
        return db;
    }

    /**
     * The manager is used only after init has given it the database, the data source and the
     * context.
     */
    private static FortuneManager openFortune(UserDb db) {
        Context ctx = RuntimeEnvironment.getApplication();
        FortuneManager fortune = new FortuneManager();
        fortune.init(db, new AlarmDataSourceImpl(ctx), ctx);
        return fortune;
    }

    private static PeopleInfo person(String name, String sex, int year, int month, int day, String hour) {
        PeopleInfo me = new PeopleInfo();
        me.sPersonName = name;
        me.sSex = sex;
        me.iYear = year;
        me.iMonth = month;
        me.iDay = day;
        me.sLlHour = hour;
        return me;
    }

    /**
     * Builds a cache row: iDataType is the kind of data, sCustomInfo is the lookup key, and the
     * save date is fixed.
     */
    private static LocalData cached(int type, String key, String result) {
        LocalData d = new LocalData();
        d.iDataType = type;
        d.sCustomInfo = key;
        d.sResult = result;
        d.sSaveDate = "2031-05-04 08:00:00";
        return d;
    }

    @Test
    public void dayLuckComesFromTheServerOnceAndThenFromTheCache() throws Exception {
        stubserver.StubServer.start();
        UserDb db = openUserDb();
        FortuneManager fortune = openFortune(db);
        PeopleInfo me = person("李四", "女", 1990, 1, 1, "午时");
        // GregorianCalendar months count from 0, so 0 here is January.
        java.util.Date day = new java.util.GregorianCalendar(2031, 0, 11).getTime();

        com.ralrazo.CommData.fortune.JIAN_PING_AND_LUCK luck = fortune.getLuck(me, day);
        // 1990-01-01 to 2031-01-11 is 14985 days: grade 14985 % 5 + 1, number 14985 % 9 + 1
        assertEquals(1, luck.iKyType);
        // 14985 = 5 × 2997 = 9 × 1665, so both remainders are 0, and the grade and the lucky
        // number both come out as 1.
        assertEquals("1", luck.sLuckyNumber);
        assertEquals("蓝", luck.sLuckyColor);

        LocalData cachedLuck = new LocalData();
        cachedLuck.iDataType = 105;
        // The key is built the same way the manager builds it (sex, birth date with hour, day), so
        // the load finds the row that the getLuck call above stored.
        cachedLuck.sCustomInfo = "女|19900101午时|2031-01-11";
        CalendarDataStore cache = new CalendarDataStore();
        cache.setDatabase(db);
        assertTrue(cache.loadLocalData(cachedLuck));
        // Swapping the colour in the cached JSON tells the two sources apart: a fresh server
        // answer would say 蓝, while the cache now says "cached".
        cachedLuck.sResult = cachedLuck.sResult.replace("蓝", "cached");
        assertTrue(cache.saveLocalData(cachedLuck));
        assertEquals("cached", fortune.getLuck(me, day).sLuckyColor);
    }

    @Test
    public void hostProfileIsSavedAndReadAndDayFortuneIsCachedByItsKey() {
        FortuneManager fortune = openFortune(openUserDb());
        PeopleInfo me = person("张三", "男", 1988, 7, 4, "子时");
        // Saving the host is expected to assign a guid to the object passed in.
        assertTrue(fortune.saveHostPerson(me));
        assertNotNull(me.sGuid);
        // Index 0 is expected to return the host just saved, with name, year and hour intact.
        PeopleInfo back = fortune.getPeopleInfo(0);
        assertEquals("张三", back.sPersonName);
        assertEquals(1988, back.iYear);
        assertEquals("子时", back.sLlHour);

        // the day's fortune is cached under "sex|birth|day"; a newer answer for the same key replaces it
        CalendarDataStore cache = new CalendarDataStore();
        cache.setDatabase(fortune.getDatabase());
        String today = "男|19880704子时|2031-05-04";
        assertTrue(cache.saveLocalData(cached(105, today, "{\"v\":1}")));
        // A row with a different sex and birth stays separate, so the load below must return v3
        // and not v2.
        assertTrue(cache.saveLocalData(cached(105, "女|19900101午时|2031-05-04", "{\"v\":2}")));
        assertTrue(cache.saveLocalData(cached(105, today, "{\"v\":3}")));
        LocalData found = new LocalData();
        found.iDataType = 105;
        found.sCustomInfo = today;
        assertTrue(cache.loadLocalData(found));
        assertEquals("{\"v\":3}", found.sResult);
    }

    @Test
    public void dayMonthYearFortunesComeFromTheBirthDataAndThePeriod() throws Exception {
        stubserver.StubServer.start();
        FortuneManager fortune = openFortune(openUserDb());
        PeopleInfo me = person("王五", "男", 1990, 1, 1, "午时");
        java.util.Date day = new GregorianCalendar(2031, 0, 11).getTime();

        // Needs the server started above.
        FortuneStreamInfo today = fortune.getTodayFortune(me, day);
        assertNotNull(today);
        assertEquals("2031年1月11日", today.sTimeTitle);
        assertEquals("庚午年生", today.dzFateInfo.sBzFate);
        // 14985 days since birth, male: palace i = (14985*7 + 13 + 29i) % 100
        assertEquals((14985L * 7 + 13) % 100, today.palaceValue.iFlowMingGValue);
        // A day stream is expected to carry twelve child values.
        assertEquals(12, today.vecChildJxValue.size());
        // four aspects from the stream plus the day title appended by the manager
        assertEquals(5, today.vecYunShiExp.size());
        assertEquals("2031年1月11日运势", today.vecYunShiExp.get(4).sTitle);
        assertNotNull(today.jianPingLuckyInfo);

        FortuneStreamInfo month = fortune.getMonthFortune(me, day);
        assertEquals("2031年1月（农历12月（公历2030年12月25日到公历2031年01月22日）", month.sTimeTitle);
        // one part a day of the lunar month holding 2031-01-11 (腊月, 2030-12-25 .. 2031-01-22)
        assertEquals(29, month.vecChildJxValue.size());
        // the month counts from its first day: 14975 days
        assertEquals((14975L * 7 + 13) % 100, month.palaceValue.iFlowMingGValue);

        FortuneStreamInfo year = fortune.getYearFortune(me, day);
        assertEquals("2031年（农历2030年（公历2030年02月03日到公历2031年01月22日）", year.sTimeTitle);
        // Year parts are labelled by lunar month, starting with the first month.
        assertEquals("1月", year.vecChildJxValue.get(0).sDateTile);
        // a lunar year with a leap month has thirteen parts: in 2031 闰3月 follows 3月
        FortuneStreamInfo leap = fortune.getYearFortune(person("赵六", "女", 1992, 3, 3, "子时"), new GregorianCalendar(2031, 5, 1).getTime());
        assertEquals("闰3月", leap.vecChildJxValue.get(3).sDateTile);
    }
}
