package com.ralrazo.UI1.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.nd.calendar.almanac2.AppFolderUtils;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.db.FreshStores;
import com.ralrazo.UI1.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Settings -> background: custom mode opens the picker, which picks from the gallery, applies and deletes. */
@RunWith(PhoneRunner.class)
public class BackgroundSettingsTest {

	@Before
	@After
	public void fresh() {
		// this test's own settings store, none an earlier test wrote; the custom background it sets (and its
		// blur in the hub) is left to no later test
		FreshStores.reset();
	}

	@Test
	public void customBackgroundIsPickedAppliedAndDeleted() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UISettingBkMngAty mng = Robolectric.buildActivity(UISettingBkMngAty.class).setup().get();
		ConfigHelper config = ConfigHelper.getInstance(mng);
		assertTrue(((CheckBox) mng.findViewById(R.id.setting_bk_mng_none_check)).isChecked());
		mng.findViewById(R.id.setting_bk_mng_custom_layout).performClick();
		assertEquals(2, config.getInt("weather_bk_type", 1));
		assertEquals(View.VISIBLE, mng.findViewById(R.id.setting_bk_mng_pick_layout).getVisibility());
		mng.findViewById(R.id.setting_bk_mng_pick_layout).performClick();
		Intent open = shadowOf(mng).getNextStartedActivity();
		assertEquals(UISetCalendarBkAty.class.getName(), open.getComponent().getClassName());

		UISetCalendarBkAty bk = Robolectric.buildActivity(UISetCalendarBkAty.class, open).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		GridView grid = (GridView) bk.findViewById(R.id.cityListView);
		assertEquals(7, grid.getAdapter().getCount());

		// a picture from the gallery is copied into the background folder and applied
		File photo = new File(bk.getCacheDir(), "beach.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] {1, 2, 3});
		out.close();
		bk.findViewById(R.id.btn_set_calendar_bk_local_sel).performClick();
		Intent pick = shadowOf(bk).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(bk).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		String copy = AppFolderUtils.getBkFolder() + File.separator + "beach.jpg";
		assertTrue(new File(copy).isFile());
		assertEquals(copy, config.getStringOrDefault("MainBkPath", ""));
		assertEquals(8, grid.getAdapter().getCount());

		// a built-in picture is applied from its menu; the local one is deleted from its menu
		grid.performItemClick(null, 2, 2);
		android.widget.ListView menu = ShadowAlertDialog.getLatestAlertDialog().getListView();
		assertEquals("应用", ((android.widget.TextView) menu.getAdapter().getView(0, null, menu)).getText().toString());
		menu.performItemClick(null, 0, 0);
		assertEquals("two", config.getStringOrDefault("MainBkPath", ""));
		grid.performItemClick(null, 7, 7);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		assertFalse(new File(copy).exists());
		assertEquals(7, grid.getAdapter().getCount());
	}
}
