/*
 * Tests the daily skin check. The store's first page is loaded into a SkinList and checked against
 * the rows of the server's skins.tsv. hasNewSkin must then report new skins on the first call and
 * nothing on the second.
 */
package com.ralrazo.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralrazo.Widget.render.SkinList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Call;
import stubserver.StubServer;

/** The main screen's daily skin check: the store's first page, new only when it holds a skin not seen before. */
@RunWith(PhoneRunner.class)
public class SkinCheckTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void newSkinsAreReportedOnce() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		SkinList list = new SkinList();
		assertTrue(ImageLoader.loadSkinList(list));
		int held = Call.rows("settings/skins.tsv").size();
		// The first page holds at most 8 skins: 12 rows give 8 entries, and 5 rows give 5.
		assertEquals(Math.min(8, held), list.size());
		// The first entry's id equals the row count, and its image URL is built from that id.
		assertEquals(held, list.get(0).getSkinId());
		assertEquals("http://calendar.example/skins/" + held + ".png", list.get(0).getImageUrl());

		assertTrue(ImageLoader.getInstance(ctx).hasNewSkin(list));
		// The first call has recorded these skins, so the same list is no longer new.
		assertFalse(ImageLoader.getInstance(ctx).hasNewSkin(list));
	}
}
