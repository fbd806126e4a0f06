/*
 * Runs AlmanacProvider.updateIndexComments against a local server. It then checks that every
 * comment row the server holds is found in IndexCommentInfo in the user database, by name and
 * value.
 */
package com.nd.calendar.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.nd.calendar.db.HolidayStoreFactory;
import com.nd.calendar.db.SqlDatabase;
import com.nd.calendar.db.UserDb;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Call;
import stubserver.StubServer;

/** The upgrade check's index-comment refresh: the server's comments end up in the user database. */
@RunWith(PhoneRunner.class)
public class IndexCommentUpdateTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void updateStoresTheServersComments() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		UserDb db = new UserDb(ctx);
		assertTrue(db.insertRow("User.db", null, null, 0x42));
		// The database handle comes from the holiday store factory for the same user database, so
		// the query reads where the update wrote.
		SqlDatabase store = HolidayStoreFactory.getInstance(ctx, db).getDatabase();

		// Built without a context, the provider's update returns false; only the context-bearing
		// provider reports success.
		assertFalse(new AlmanacProvider().updateIndexComments());
		assertTrue(new AlmanacProvider(ctx).updateIndexComments());

		List<String[]> held = Call.rows("start/index_comments.tsv");
		for (String[] r : held) {
			// Each server row is name, value, good text and bad text; the name and value pair must
			// find a stored row carrying both texts.
			Cursor c = store.rawQuery("select prgood, prbad from IndexCommentInfo where zsname=? and zsvalue=?",
					new String[] { r[0], r[1] });
			assertTrue(c.moveToFirst());
			assertEquals(r[2], c.getString(0));
			assertEquals(r[3], c.getString(1));
			c.close();
		}
	}
}
