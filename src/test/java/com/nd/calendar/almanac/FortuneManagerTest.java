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
