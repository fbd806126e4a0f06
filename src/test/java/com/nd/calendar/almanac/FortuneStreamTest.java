package com.nd.calendar.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.calendar.db.UserDb;
import com.ralrazo.CommData.fortune.FortuneStreamInfo;
import com.ralrazo.CommData.fortune.PeopleInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class FortuneStreamTest {

    @Before
    public void freshStores() {
        com.nd.calendar.db.FreshStores.reset();
    }

    @Test
    public void dayMonthYearFortunesComeFromTheBirthDataAndThePeriod() throws Exception {
        stubserver.StubServer.start();
        Context ctx = RuntimeEnvironment.getApplication();
        UserDb db = new UserDb(ctx);
        assertTrue(db.insertRow("User.db", null, null, 0x42));
        FortuneManager fortune = new FortuneManager();
        fortune.init(db, new AlarmDataSourceImpl(ctx), ctx);
        PeopleInfo me = new PeopleInfo();
        me.sPersonName = "王五";
        me.sSex = "男";
        me.iYear = 1990;
        me.iMonth = 1;
        me.iDay = 1;
        me.sLlHour = "午时";
        java.util.Date day = new GregorianCalendar(2031, 0, 11).getTime();

        FortuneStreamInfo today = fortune.getTodayFortune(me, day);
        assertNotNull(today);
        assertEquals("2031年1月11日", today.sTimeTitle);
        assertEquals("庚午年生", today.dzFateInfo.sBzFate);
        // 14985 days since birth, male: palace i = (14985*7 + 13 + 29i) % 100
        assertEquals((14985L * 7 + 13) % 100, today.palaceValue.iFlowMingGValue);
        assertEquals(12, today.vecChildJxValue.size());
        // four aspects from the stream plus the day title appended by the manager
        assertEquals(5, today.vecYunShiExp.size());
        assertEquals("2031年1月11日运势", today.vecYunShiExp.get(4).sTitle);
        assertNotNull(today.jianPingLuckyInfo);

        FortuneStreamInfo month = fortune.getMonthFortune(me, day);
        assertEquals("2031年1月", month.sTimeTitle);
        assertEquals(31, month.vecChildJxValue.size());
        // the month counts from its first day: 14975 days
        assertEquals((14975L * 7 + 13) % 100, month.palaceValue.iFlowMingGValue);

        FortuneStreamInfo year = fortune.getYearFortune(me, day);
        assertEquals("2031年", year.sTimeTitle);
        assertEquals("1月", year.vecChildJxValue.get(0).sDateTile);
    }
}
