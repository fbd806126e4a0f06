/*
 * Tests CalendarDataFacade through the AlarmDataStore type, over a user database opened fresh for
 * each test. Ads are stored per place and expired ones are left out on load, and an ad's close
 * time is saved and read back. Logos are split by whether the current time falls in their window,
 * and alarms are inserted, updated and deleted.
 */
package com.nd.calendar.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.calendar.db.UserDb;
import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.CommData.AlarmInfo;
import com.ralrazo.CommData.LogoInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(PhoneRunner.class)
public class CalendarDataFacadeTest {

    @Before
    public void freshStores() {
        // Runs before every test, ahead of openStore.
        com.nd.calendar.db.FreshStores.reset();
    }


    /**
     * Creates the user database row with the given flags and asserts success, then initialises the
     * facade with that database and the context.
     */
    private static CalendarDataFacade openStore() {
        Context ctx = RuntimeEnvironment.getApplication();
        UserDb db = new UserDb(ctx);
        assertTrue(db.insertRow("User.db", null, null, 0x42));
        CalendarDataFacade store = new CalendarDataFacade();
        store.init(db, ctx);
        return store;
    }

    /**
     * Builds an ad with a one-hour expireln and an empty item list. end may be null, which the b1
     * ad and the fresh copy below use.
     */
    private static AdPlaceInfo ad(String place, String id, String end) {
        AdPlaceInfo ad = new AdPlaceInfo();
        ad.placeId = place;
        ad.id = id;
        ad.title = "ad " + id;
        ad.endTimeStr = end;
        ad.expireln = 3600;
        ad.adItemJson = "[]";
        return ad;
    }

    @Test
    public void adsLogosAndAlarmsAreStoredAndReadBack() {
        // The facade is used only through the AlarmDataStore type.
        AlarmDataStore store = openStore();

        // ads: the expired one is left out when a place's ads are loaded
        store.applyAdPlaces(new ArrayList<AdPlaceInfo>(Arrays.asList(
                ad("201", "a1", "2099-01-01 10:00:00"), ad("201", "a2", "2001-01-01 10:00:00"), ad("301", "b1", null))));
        // For place 201, a2 ended in 2001 and is dropped, and b1 belongs to place 301, so only a1
        // is loaded.
        ArrayList<AdPlaceInfo> place = new ArrayList<AdPlaceInfo>();
        store.loadAdPlaces("201", place);
        assertEquals(1, place.size());
        assertEquals("a1", place.get(0).id);

        // closing an ad stores its close time, which a fresh copy reads back
        AdPlaceInfo closed = place.get(0);
        closed.closeTime = 123456L;
        assertTrue(store.saveAdCloseTime(closed));
        AdPlaceInfo fresh = ad("201", "a1", null);
        // The copy is built from scratch with only the place and id, so its close time can come
        // only from the stored row.
        store.loadAdCloseTime(fresh);
        assertEquals(123456L, fresh.closeTime);

        // logos: only the one whose window holds now is a current logo
        long now = System.currentTimeMillis() / 1000;
        LogoInfo current = new LogoInfo();
        current.icon = "http://img.example/now.png";
        current.beginTime = (int) now - 60;
        current.endTime = (int) now + 60;
        LogoInfo old = new LogoInfo();
        old.icon = "http://img.example/old.png";
        old.endTime = (int) now - 60;
        assertTrue(store.saveLogos(new ArrayList<LogoInfo>(Arrays.asList(current, old))));
        ArrayList<LogoInfo> logos = new ArrayList<LogoInfo>();
        store.getLoadingLogos(logos);
        assertEquals(1, logos.size());
        assertEquals(current.icon, logos.get(0).icon);
        logos.clear();
        // All saved logos are returned whatever their window, so the count is 2.
        store.getAllLoadingLogos(logos);
        assertEquals(2, logos.size());

        // alarms: inserted, changed and deleted by their row id
        AlarmInfo alarm = new AlarmInfo();
        alarm.setHourTime("7");
        alarm.setMinTime("30");
        alarm.setIsWorking("1");
        assertTrue(store.insertAlarm(alarm));
        ArrayList<AlarmInfo> alarms = new ArrayList<AlarmInfo>();
        store.loadAlarms(alarms);
        // The new alarm is taken as the last one loaded, which assumes loading keeps insertion
        // order.
        AlarmInfo stored = alarms.get(alarms.size() - 1);
        assertEquals("30", stored.getMinTime());
        stored.setIsWorking("0");
        assertTrue(store.updateAlarm(stored));
        alarms.clear();
        store.loadAlarms(alarms);
        assertEquals("0", alarms.get(alarms.size() - 1).getIsWorking());
        // The count is taken after the update, so a successful delete leaves exactly one fewer
        // alarm.
        int count = alarms.size();
        assertTrue(store.deleteAlarm(stored));
        alarms.clear();
        store.loadAlarms(alarms);
        assertEquals(count - 1, alarms.size());
    }
}
