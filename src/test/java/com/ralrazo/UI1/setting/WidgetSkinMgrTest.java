/*
 * Drives the widget skin manager and skin intro screens under Robolectric, with StubServer started
 * once for the class. Loading and downloading finish off the main thread, so each test polls a
 * screen's busy flag or a view state, sleeping and draining the main looper between checks. One
 * test compares the store list with the server's skins table. Another goes from a list tap to the
 * intro screen, which it builds from the recorded intent, and then downloads, applies and deletes
 * the skin. The last loads the downloaded skin's 4x2 layout through SkinConfig and checks its text
 * templates.
 */
package com.ralrazo.UI1.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrazo.UI1.R;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.Call;
import stubserver.StubServer;

/**
 * The widget skin manager lists the store's first page, newest first, and says the load finished; a
 * skin's page downloads, applies and deletes the skin.
 */
@RunWith(PhoneRunner.class)
public class WidgetSkinMgrTest {

	/**
	 * Runs once before every test in the class, so each screen built here finds the server already
	 * answering.
	 */
	@BeforeClass
	public static void server() throws Exception {
		// The screens built in these tests fetch from this server.
		StubServer.start();
	}

	@Test
	public void storeTabShowsTheFirstPage() throws Exception {
		UIWidgetSkinMgrAty aty = Robolectric.buildActivity(UIWidgetSkinMgrAty.class).setup().get();
		// The wait is capped at 500 rounds of 10 ms, about five seconds. If loading never ends the
		// loop just stops, and the assertions below then fail.
		for (int i = 0; i < 500 && aty.isLoading; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One more drain after the flag clears runs work that was posted just before it cleared,
		// such as the status text update.
		shadowOf(Looper.getMainLooper()).idle();

		// Call.rows gives the table the server holds, in file order.
		List<String[]> held = Call.rows("settings/skins.tsv");
		// The store's first page holds 8 skins.
		assertEquals(8, aty.netSkinAdapter.getCount());
		// The list is newest first, so the file's last row should be the list's first entry; its
		// column 1 is compared with the entry's subtitle.
		assertEquals(held.get(held.size() - 1)[1], aty.netSkinList.get(0).getSubtitle());
		assertEquals(aty.getString(R.string.skin_task_load_finish), aty.statusText.getText().toString());
		ListView list = (ListView) aty.findViewById(R.id.skin_mgr_list);
		// At least 8 rather than exactly 8: this only requires that the 8 store rows reach the
		// on-screen list.
		assertTrue(list.getAdapter().getCount() >= 8);
	}

	@Test
	public void skinPageDownloadsAppliesAndDeletesTheSkin() throws Exception {
		// Storage is set to mounted before any screen is built, so it reads as mounted whenever
		// the screens check it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final UIWidgetSkinMgrAty mgr = Robolectric.buildActivity(UIWidgetSkinMgrAty.class).setup().get();
		// The list must be filled before its item 0 can be tapped.
		idleUntil(() -> !mgr.isLoading);
		ListView list = (ListView) mgr.findViewById(R.id.skin_mgr_list);
		// Tapping position 0 opens the newest store skin; a null view and id 0 are enough to fire
		// the item click listener.
		list.performItemClick(null, 0, 0);
		// Robolectric records the started intent instead of launching it, so the test builds the
		// intro screen from that intent.
		Intent open = shadowOf(mgr).getNextStartedActivity();
		final UIWidgetSkinIntroAty intro = Robolectric.buildActivity(UIWidgetSkinIntroAty.class, open).setup().get();
		// The id is read now because the zip file is named after it below.
		int id = mgr.netSkinList.get(0).getSkinId();
		assertEquals(mgr.netSkinList.get(0).getSubtitle(), ((TextView) intro.findViewById(R.id.skin_intro_title)).getText().toString());
		// The download button is pressed only after the intro screen's progress view is gone, once
		// its own load has finished.
		idleUntil(() -> intro.findViewById(R.id.skin_intro_progress).getVisibility() == View.GONE);

		intro.findViewById(R.id.skin_intro_download).performClick();
		idleUntil(() -> !intro.isDownloading);
		// One directory holds both the unpacked layout file and the zip, named after the skin id.
		File dir = new File(intro.skinInfo.getSkinDir());
		assertTrue(new File(dir, "widget_4x1.xml").isFile());
		assertTrue(new File(dir, id + ".zip").isFile());
		// Index 0 is the first broadcast the application sent in this test, the download notice.
		Intent downloaded = shadowOf(intro.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.ralrazo.skin.downloaded", downloaded.getAction());
		assertEquals("file://" + dir.getPath() + "/" + id + ".zip", downloaded.getDataString());
		// After a successful download the download button is hidden.
		assertEquals(View.GONE, intro.findViewById(R.id.skin_intro_download).getVisibility());

		intro.findViewById(R.id.skin_intro_apply).performClick();
		List<Intent> started = shadowOf(intro.getApplication()).getAllStartedServices();
		// The latest started service carries the skin directory in its widget_skin extra.
		assertEquals(intro.skinInfo.getSkinDir(), started.get(started.size() - 1).getStringExtra("widget_skin"));

		intro.findViewById(R.id.skin_intro_delete).performClick();
		// Delete asks first, and only the dialog's positive button goes ahead.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The intro screen finishes itself after the delete, so waiting on that means the
		// directory removal has run.
		idleUntil(() -> intro.isFinishing());
		assertTrue(!dir.exists());
		// Index 1 is the second broadcast, the delete notice sent after the download notice.
		assertEquals("com.ralrazo.skin.delete", shadowOf(intro.getApplication()).getBroadcastIntents().get(1).getAction());
	}

	/** A downloaded skin's 4x2 widget shows each forecast day's range and the temperature's degree (it showed only the low: 今天 2). */
	@Test
	public void downloadedSkinShowsEachDaysRange() throws Exception {
		// The same steps as the previous test lead up to the download.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final UIWidgetSkinMgrAty mgr = Robolectric.buildActivity(UIWidgetSkinMgrAty.class).setup().get();
		idleUntil(() -> !mgr.isLoading);
		((ListView) mgr.findViewById(R.id.skin_mgr_list)).performItemClick(null, 0, 0);
		final UIWidgetSkinIntroAty intro = Robolectric.buildActivity(UIWidgetSkinIntroAty.class, shadowOf(mgr).getNextStartedActivity()).setup().get();
		idleUntil(() -> intro.findViewById(R.id.skin_intro_progress).getVisibility() == View.GONE);
		intro.findViewById(R.id.skin_intro_download).performClick();
		idleUntil(() -> !intro.isDownloading);
		com.ralrazo.Widget.render.SkinConfig skin = new com.ralrazo.Widget.render.SkinConfig();
		// The skin is read straight from its directory for the 4x2 size with prefix skin1/; load
		// returns LOADED on success.
		assertEquals(com.ralrazo.Widget.render.SkinConfig.LOADED, skin.load(intro, intro.skinInfo.getSkinDir(), false, "4x2", "skin1/"));
		StringBuilder texts = new StringBuilder();
		for (com.ralrazo.Widget.render.TextItem t : skin.layout.getTextItems())
			texts.append(t.text).append('\n');
		// Days 1 to 3 each need the full low~high template with a degree sign, not just one bound.
		for (int day = 1; day <= 3; day++)
			assertTrue(texts.toString(), texts.indexOf("$nd_weather_forecast_date_" + day + "_temp_1~$nd_weather_forecast_date_" + day + "_temp_2°") >= 0);
		assertTrue(texts.toString(), texts.indexOf("$nd_weather_temp_now°") >= 0);
	}

	/**
	 * This is the same capped poll as the first test, about five seconds at most. It returns
	 * quietly on timeout and leaves the failure to the assertions that follow.
	 */
	private static void idleUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The final drain runs work posted as the condition turned true.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
