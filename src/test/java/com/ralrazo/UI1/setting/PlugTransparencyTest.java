/*
 * Checks the widget transparency screen. The calendar slider starts at 63, and a value set and
 * then released through onStopTrackingTouch must land in the widget_alpha preferences. The save
 * button must finish the activity and broadcast a widget refresh carrying that alpha.
 */
package com.ralrazo.UI1.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.SeekBar;

import com.ralrazo.UI1.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.android.controller.ActivityController;

/** Widget transparency: a released slider stores its value; leaving the screen tells the widgets. */
@RunWith(PhoneRunner.class)
public class PlugTransparencyTest {

	@Test
	public void releasedSliderIsStoredAndSentOnLeaving() {
		ActivityController<UISettingPlugTransparency> c = Robolectric.buildActivity(UISettingPlugTransparency.class).setup();
		UISettingPlugTransparency aty = c.get();
		SeekBar calendar = (SeekBar) aty.findViewById(R.id.plug_transparency_calendar);
		assertEquals(63, calendar.getProgress());
		calendar.setProgress(30);
		// Calls the release callback directly, as a finger lifting off the bar would, so the
		// preference is checked after a release and not after a bare setProgress.
		aty.onStopTrackingTouch(calendar);
		assertEquals(30, aty.getSharedPreferences("widget_alpha", Context.MODE_PRIVATE).getInt("alpha_calendar", -1));

		aty.findViewById(R.id.plug_transparency_save).performClick();
		assertTrue(aty.isFinishing());
		// Pause runs before broadcasts are read; the last one sent must be the refresh with
		// ref_action 12 and the released alpha 30.
		c.pause();
		List<Intent> sent = shadowOf(aty.getApplication()).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("com.ralrazo.appwidget.refresh", last.getAction());
		assertEquals(12, last.getIntExtra("ref_action", -1));
		assertEquals(30, last.getIntExtra("ref_alpha", -1));
	}
}
