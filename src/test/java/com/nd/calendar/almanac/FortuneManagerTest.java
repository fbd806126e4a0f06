package com.nd.calendar.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.calendar.db.CalendarDataStore;
import com.nd.calendar.db.UserDb;
import com.ralrazo.CommData.fortune.LocalData;
import com.ralrazo.CommData.fortune.PeopleInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FortuneManagerTest {

    @Before
    public void freshStores() {
        com.nd.calendar.db.FreshStores.reset();
    }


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
        Context ctx = RuntimeEnvironment.getApplication();
        UserDb db = new UserDb(ctx);
        assertTrue(db.insertRow("User.db", null, null, 0x42));
        FortuneManager fortune = new FortuneManager();
        fortune.init(db, new AlarmDataSourceImpl(ctx), ctx);
        PeopleInfo me = new PeopleInfo();
        me.sPersonName = "李四";
        me.sSex = "女";
        me.iYear = 1990;
        me.iMonth = 1;
        me.iDay = 1;
        me.sLlHour = "午时";
        java.util.Date day = new java.util.GregorianCalendar(2031, 0, 11).getTime();

        com.ralrazo.CommData.fortune.JIAN_PING_AND_LUCK luck = fortune.getLuck(me, day);
        // 1990-01-01 to 2031-01-11 is 14985 days: grade 14985 % 5 + 1, number 14985 % 9 + 1
        assertEquals(1, luck.iKyType);
        assertEquals("1", luck.sLuckyNumber);
        assertEquals("蓝色", luck.sLuckyColor);

        LocalData cachedLuck = new LocalData();
        cachedLuck.iDataType = 105;
        cachedLuck.sCustomInfo = "女|19900101午时|2031-01-11";
        CalendarDataStore cache = new CalendarDataStore();
        cache.setDatabase(db);
        assertTrue(cache.loadLocalData(cachedLuck));
        cachedLuck.sResult = cachedLuck.sResult.replace("蓝色", "cached");
        assertTrue(cache.saveLocalData(cachedLuck));
        assertEquals("cached", fortune.getLuck(me, day).sLuckyColor);
    }

    @Test
    public void hostProfileIsSavedAndReadAndDayFortuneIsCachedByItsKey() {
        Context ctx = RuntimeEnvironment.getApplication();
        UserDb db = new UserDb(ctx);
        assertTrue(db.insertRow("User.db", null, null, 0x42));
        FortuneManager fortune = new FortuneManager();
        fortune.init(db, new AlarmDataSourceImpl(ctx), ctx);

        PeopleInfo me = new PeopleInfo();
        me.sPersonName = "张三";
        me.sSex = "男";
        me.iYear = 1988;
        me.iMonth = 7;
        me.iDay = 4;
        me.sLlHour = "子时";
        assertTrue(fortune.saveHostPerson(me));
        assertNotNull(me.sGuid);
        PeopleInfo back = fortune.getPeopleInfo(0);
        assertEquals("张三", back.sPersonName);
        assertEquals(1988, back.iYear);
        assertEquals("子时", back.sLlHour);

        // the day's fortune is cached under "sex|birth|day"; a newer answer for the same key replaces it
        CalendarDataStore cache = new CalendarDataStore();
        cache.setDatabase(fortune.getCallback());
        String today = "男|19880704子时|2031-05-04";
        assertTrue(cache.saveLocalData(cached(105, today, "{\"v\":1}")));
        assertTrue(cache.saveLocalData(cached(105, "女|19900101午时|2031-05-04", "{\"v\":2}")));
        assertTrue(cache.saveLocalData(cached(105, today, "{\"v\":3}")));
        LocalData found = new LocalData();
        found.iDataType = 105;
        found.sCustomInfo = today;
        assertTrue(cache.loadLocalData(found));
        assertEquals("{\"v\":3}", found.sResult);
    }
}
