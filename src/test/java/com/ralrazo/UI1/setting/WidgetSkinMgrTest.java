package com.ralrazo.UI1.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrazo.UI1.R;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;
import stubserver.StubServer;

/** The widget skin manager lists the store's first page, newest first, and says the load finished. */
@RunWith(RobolectricTestRunner.class)
public class WidgetSkinMgrTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void storeTabShowsTheFirstPage() throws Exception {
		UIWidgetSkinMgrAty aty = Robolectric.buildActivity(UIWidgetSkinMgrAty.class).setup().get();
		for (int i = 0; i < 500 && aty.isLoading; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();

		List<String[]> held = Call.rows("settings/skins.tsv");
		assertEquals(8, aty.netSkinAdapter.getCount());
		assertEquals(held.get(held.size() - 1)[1], aty.netSkinList.get(0).getSubtitle());
		assertEquals(aty.getString(R.string.skin_task_load_finish), aty.statusText.getText().toString());
		ListView list = (ListView) aty.findViewById(R.id.skin_mgr_list);
		assertTrue(list.getAdapter().getCount() >= 8);
	}
}
