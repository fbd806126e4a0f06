/*
 * Creates WXEntryActivity from plain intents and checks what it does on create. With no extras it
 * starts UIWelcome; with wx_req set to "show" it shows the wx_ext_info text as a toast and starts
 * no activity.
 */
package com.ralrazo.UI1.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(PhoneRunner.class)
public class WXEntryActivityTest {

	@Test
	public void openingFromWeChatStartsTheAppsLauncherActivity() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
		// Only create is run, so anything checked here happens in onCreate.
		Robolectric.buildActivity(WXEntryActivity.class, start).create();
		Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(next);
		assertEquals("com.ralrazo.UI1.UIWelcome", next.getComponent().getClassName());
	}

	@Test
	public void anAppExtendMessageShowsItsExtInfo() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra("wx_req", "show").putExtra("wx_ext_info", "act=show_weather");
		Robolectric.buildActivity(WXEntryActivity.class, start).create();
		assertEquals("act=show_weather", ShadowToast.getTextOfLatestToast());
		// Showing the message's ext info starts no activity, so nothing is recorded as started.
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
