package com.ralrazo.UI1.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.db.FreshStores;
import com.ralrazo.UI1.AppConfigLoader;
import com.ralrazo.UI1.R;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The rate dialog that the app config offers after an upgrade: its buttons open the market or just close, and the choice is kept. */
@RunWith(PhoneRunner.class)
public class AppRaiseDialogTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Before
	public void fresh() {
		FreshStores.reset(); // this test's own settings store, none an earlier test wrote
	}

	@Test
	public void offeredDialogShowsTheButtonsAndKeepsTheChoice() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		ConfigHelper config = ConfigHelper.getInstance(app);
		config.putInt("lastVersion", 5);
		config.commit();
		// the start-up config load (config.example act=104): an upgraded user is offered the dialog 3 s later
		Thread load = new Thread(() -> new AppConfigLoader(app).loadConfig());
		load.start();
		load.join();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(AppRaiseDialogActivity.class.getName(), open.getComponent().getClassName());

		AppRaiseDialogActivity aty = Robolectric.buildActivity(AppRaiseDialogActivity.class, open).setup().get();
		assertEquals("喜欢天气万年历吗？", ((TextView) aty.findViewById(R.id.tv_app_raise_dialog_title)).getText().toString());
		ViewGroup buttons = (ViewGroup) aty.findViewById(R.id.fl_raisebtn_cot);
		assertEquals(2, buttons.getChildCount());
		assertTrue(aty.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		buttons.getChildAt(0).performClick();
		assertEquals("market://details?id=com.ralrazo.UI1", shadowOf(aty).getNextStartedActivity().getDataString());
		assertTrue(aty.isFinishing());
		JSONObject kept = new JSONObject(config.getStringOrDefault("appPraise", "{}"));
		assertEquals("http://calendar.example/?cAct=12", kept.getString("lastcAct"));
	}
}
