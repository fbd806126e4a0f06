/*
 * Drives the panda widget skin manager activity through Robolectric. It opens the screen, taps the
 * download tab, and checks that the container keeps the first tab's view hidden while the new one
 * shows. It then stops the activity and reads the tab index stored under 91skin_tab. A second,
 * fresh activity must open straight on the download tab, built as the container's only child.
 */
package com.ralrazo.UI1.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.db.FreshStores;
import com.ralrazo.UI.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.android.controller.ActivityController;

/** Panda widget skins: the download tab shows its list and is the tab the screen reopens on. */
@RunWith(PhoneRunner.class)
public class PandaWidgetSkinTest {

	@Before
	public void fresh() {
		FreshStores.reset(); // this test's own settings store, none an earlier test wrote
	}

	@Test
	public void chosenTabIsShownAndRemembered() {
		ActivityController<UIPandaWidgetSkinMgrAty> c = Robolectric.buildActivity(UIPandaWidgetSkinMgrAty.class).setup().visible();
		UIPandaWidgetSkinMgrAty aty = c.get();
		ViewGroup container = (ViewGroup) aty.findViewById(R.id.container);
		assertEquals(1, container.getChildCount());

		aty.findViewById(R.id.tabDown).performClick();
		// Advances the main looper's clock by one second so any work the tab click posted within
		// that span runs before the children are counted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, container.getChildCount());
		assertEquals(View.GONE, container.getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, container.getChildAt(1).getVisibility());
		// The stored index is read only after pause and stop, so this accepts a write made at the
		// click or while leaving; the download tab is index 1.
		c.pause().stop();
		assertEquals(1, ConfigHelper.getInstance(aty).getInt("91skin_tab", 0));

		UIPandaWidgetSkinMgrAty again = Robolectric.buildActivity(UIPandaWidgetSkinMgrAty.class).setup().get();
		ViewGroup shown = (ViewGroup) again.findViewById(R.id.container);
		assertEquals(1, shown.getChildCount());
		assertEquals("DownTaskView", shown.getChildAt(0).getClass().getSimpleName());
	}
}
