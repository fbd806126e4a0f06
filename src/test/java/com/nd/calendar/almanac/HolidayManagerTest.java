/*
 * Checks HolidayManager's reads of per-date rest and work days. Rows are written through the
 * DataManager that HolidayStoreFactory gives for the same user database, then read per month into
 * a SparseArray keyed by day and over a date range into a list. The second test syncs from a local
 * server and compares the stored rows with the server's TSV file for the current year.
 */
package com.nd.calendar.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseArray;

import com.nd.calendar.db.DataManager;
import com.nd.calendar.db.HolidayStoreFactory;
import com.nd.calendar.db.UserDb;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HolidayInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(PhoneRunner.class)
public class HolidayManagerTest {

    @Before
    public void freshStores() {
        com.nd.calendar.db.FreshStores.reset();
    }


    @Test
    public void restAndWorkDaysStoredPerDateAreLoadedForTheirMonth() {
        Context ctx = RuntimeEnvironment.getApplication();
        UserDb db = new UserDb(ctx);
        // The user database must exist before HolidayManager.init and the store factory use it.
        assertTrue(db.insertRow("User.db", null, null, 0x42));
        HolidayManager holidays = new HolidayManager(ctx);
        holidays.init(ctx, db);

        // Writes go through this store and reads through HolidayManager, so both must sit on the
        // same database.
        DataManager store = HolidayStoreFactory.getInstance(ctx, db);
        store.saveHoliday(new HolidayInfo("2031-10-01", "国庆节", 1));
        store.saveHoliday(new HolidayInfo("2031-10-02", "国庆节", 1));
        store.saveHoliday(new HolidayInfo("2031-10-11", "调休", 0));
        // Stored under September, so it must not show up in October's array.
        store.saveHoliday(new HolidayInfo("2031-09-30", "调休", 0));
        // a date stored again replaces its row
        store.saveHoliday(new HolidayInfo("2031-10-02", "国庆节", 0));

        SparseArray<HolidayInfo> october = new SparseArray<HolidayInfo>();
        assertTrue(holidays.loadHolidayArray(2031, 10, october));
        // October holds the 1st, the 2nd and the 11th; the 2nd, saved twice, counts once.
        assertEquals(3, october.size());
        assertEquals(1, october.get(1).getRest());
        // The second save of the 2nd set rest to 0, and that value is the one read back.
        assertEquals(0, october.get(2).getRest());
        assertEquals("调休", october.get(11).getHoliday());
        // SparseArray.get gives null for a missing key; day 30 of October was never stored.
        assertNull(october.get(30));

        ArrayList<HolidayInfo> days = new ArrayList<HolidayInfo>();
        // Both ends of the range are included: the September 30th row and the October 1st row make
        // 2.
        assertTrue(holidays.loadHolidaysBetween(new DateInfo(2031, 9, 30), new DateInfo(2031, 10, 1), days));
        assertEquals(2, days.size());
        // November has no rows, so the call returns false and leaves the array empty; it does not
        // keep October's three entries.
        assertFalse(holidays.loadHolidayArray(2031, 11, october));
        assertEquals(0, october.size());
    }

    @Test
    public void syncStoresTheServersRestDaysOfThisYear() throws Exception {
        stubserver.StubServer.start();
        Context ctx = RuntimeEnvironment.getApplication();
        UserDb db = new UserDb(ctx);
        assertTrue(db.insertRow("User.db", null, null, 0x42));
        HolidayManager holidays = new HolidayManager(ctx);
        holidays.init(ctx, db);

        holidays.syncHolidays();
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        java.util.List<String[]> served = new ArrayList<String[]>();
        // Reads the file the server answers from, relative to the working directory; each line is
        // date, name and rest flag separated by tabs.
        for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("stubs/server/data/calendar/holidays.tsv"))) {
            if (line.startsWith(year + "-")) {
                served.add(line.split("\t"));
            }
        }
        ArrayList<HolidayInfo> stored = new ArrayList<HolidayInfo>();
        holidays.loadHolidaysBetween(new DateInfo(year, 1, 1), new DateInfo(year, 12, 31), stored);
        // Stored rows are compared in file order, so the range load must return them sorted by
        // date.
        assertEquals(served.size(), stored.size());
        for (int i = 0; i < served.size(); i++) {
            assertEquals(served.get(i)[0], stored.get(i).getDate());
            assertEquals(served.get(i)[1], stored.get(i).getHoliday());
            assertEquals(Integer.parseInt(served.get(i)[2]), stored.get(i).getRest());
        }
    }
}
