package com.ralrazo.UI1.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.calendar.core.ConfigHelper;
import com.ralrazo.UI1.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rate dialog offered by the app config: its buttons open the market or just close, and the choice is kept. */
@RunWith(RobolectricTestRunner.class)
public class AppRaiseDialogTest {

	@Test
	public void offeredDialogShowsTheButtonsAndKeepsTheChoice() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		ConfigHelper config = ConfigHelper.getInstance(app);
		// the app config's "appraise" offer (config.example act=104, over https), started as AppRaiseDialogRunnable does
		AppRaiseDialogActivity.start(app, new JSONObject("{\"title\":\"喜欢天气万年历吗？\",\"text\":\"给我们打个分吧\",\"lastTime\":\"2026-12-01\","
				+ "\"buttons\":[{\"title\":\"去评分\",\"act\":\"http://calendar.example/?cAct=12\",\"stat\":{\"label\":\"rate\"}},"
				+ "{\"title\":\"以后再说\",\"act\":\"http://calendar.example/?cAct=0\",\"stat\":{\"label\":\"later\"}}]}"));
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
		assertEquals("2026-12-01", kept.getString("lastTime"));
	}
}
