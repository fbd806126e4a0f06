/*
 * Drives the skin manage screen. Style radios write weather_bk_type, the dynamic toggle flips
 * weather_bk_type_ex between 11 and 12, the skin toggle flips AppVersion.isSkinEnabled, and each
 * mode row starts its screen. On a fresh store, the second test checks that the background choice
 * reads 11 and the toggle shows the off drawable.
 */
package com.ralrazo.UI1.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.nd.calendar.almanac2.AppVersion;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.db.FreshStores;
import com.nd.hilauncherdev.ui.ThemeMainActivity;
import com.ralrazo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;

/** More -> skin manage: the style radios, the dynamic and skin toggles store their choice; rows open their screens. */
@RunWith(PhoneRunner.class)
public class SkinManageTest {

	@Before
	public void fresh() {
		FreshStores.reset(); // this test's own settings store, none an earlier test wrote
	}

	@Test
	public void rowsStoreChoicesAndOpenTheirScreens() {
		UISettingSkinManageAty aty = Robolectric.buildActivity(UISettingSkinManageAty.class).setup().get();
		ConfigHelper config = ConfigHelper.getInstance(aty);

		aty.findViewById(R.id.skin_manage_box_style_two).performClick();
		// Style two stores 2 and shows the dynamic panel, which later serves as a row of its own.
		assertEquals(2, config.getInt("weather_bk_type", 1));
		assertEquals(View.VISIBLE, aty.findViewById(R.id.skin_manage_dynamic_style_panel).getVisibility());
		// Whatever value is in place is read first, so the check holds from either start: 11 must
		// become 12, and anything else becomes 11.
		int dynamic = config.getInt("weather_bk_type_ex", 12);
		aty.findViewById(R.id.skin_manage_toggle_ten).performClick();
		// The dynamic toggle also puts the style back to 1.
		assertEquals(1, config.getInt("weather_bk_type", 2));
		assertEquals(dynamic == 11 ? 12 : 11, config.getInt("weather_bk_type_ex", 0));

		boolean skin = AppVersion.isSkinEnabled(aty);
		aty.findViewById(R.id.skin_manage_toggle_one).performClick();
		assertEquals(!skin, AppVersion.isSkinEnabled(aty));

		Class<?>[] opened = {UIWidgetSkinMgrAty.class, ThemeMainActivity.class, UISetCalendarBkAty.class,
				UISettingPlugTransparency.class, UISettingHotAreaAty.class};
		int[] rows = {R.id.skin_manage_mode_two, R.id.skin_manage_mode_three, R.id.skin_manage_mode_four,
				R.id.skin_manage_mode_ten, R.id.skin_manage_dynamic_style_panel};
		// Style two is chosen again because the toggle set it to 1, and the dynamic panel, the
		// last row, was shown under style two.
		aty.findViewById(R.id.skin_manage_box_style_two).performClick();
		for (int i = 0; i < rows.length; i++) {
			aty.findViewById(rows[i]).performClick();
			// Each row's started intent is popped at once, so rows[i] is checked against
			// opened[i]; for example mode_ten opens UISettingPlugTransparency.
			assertEquals(opened[i].getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
		}
		// mode_one finishes the screen rather than starting another.
		aty.findViewById(R.id.skin_manage_mode_one).performClick();
		assertTrue(aty.isFinishing());
	}

	/** Without the dynamic-background library the stored choice is forced to still (11), and the toggle shows off. */
	@Test
	public void withoutTheDynamicLibraryTheBackgroundToggleShowsOff() {
		UISettingSkinManageAty aty = Robolectric.buildActivity(UISettingSkinManageAty.class).setup().get();
		// Read with default 12, so a missing key fails and 11 must really be stored.
		assertEquals(11, ConfigHelper.getInstance(aty).getInt("weather_bk_type_ex", 12));
		ImageView toggle = aty.findViewById(R.id.skin_manage_toggle_ten);
		// getCreatedFromResId names the resource the toggle's drawable was loaded from.
		assertEquals(R.drawable.button_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
	}
}
