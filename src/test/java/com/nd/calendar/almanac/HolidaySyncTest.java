/*
 * Runs a full holiday sync against a local server once per class, then compares last year's stored
 * rows with the rows the server holds.
 */
package com.nd.calendar.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.calendar.db.UserDb;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HolidayInfo;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Call;
import stubserver.StubServer;

/** Downloads last, this and next year's official rest days from the stand-in server and stores them; last
 * year's are checked, as the server holds data up to 2026. */
@RunWith(PhoneRunner.class)
public class HolidaySyncTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void syncStoresTheServersRestDays() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		UserDb db = new UserDb(ctx);
		assertTrue(db.insertRow("User.db", null, null, 0x42));
		HolidayManager holidays = new HolidayManager(ctx);
		holidays.init(ctx, db);

		// syncHolidays reports success as true.
		assertTrue(holidays.syncHolidays());

		int year = LocalDate.now().getYear() - 1;
		List<String[]> held = new ArrayList<String[]>();
		// Call.rows gives each server row already split into date, name and rest flag.
		for (String[] r : Call.rows("calendar/holidays.tsv")) {
			if (r[0].startsWith(year + "-")) {
				held.add(r);
			}
		}
		ArrayList<HolidayInfo> stored = new ArrayList<HolidayInfo>();
		holidays.loadHolidaysBetween(new DateInfo(year, 1, 1), new DateInfo(year, 12, 31), stored);
		// Guards against an empty year, where the size check and the loop would pass without
		// testing anything.
		assertTrue(held.size() > 0);
		assertEquals(held.size(), stored.size());
		for (int i = 0; i < held.size(); i++) {
			assertEquals(held.get(i)[0], stored.get(i).getDate());
			assertEquals(held.get(i)[1], stored.get(i).getHoliday());
			assertEquals(Integer.parseInt(held.get(i)[2]), stored.get(i).getRest());
		}
	}
}
