package com.ralrazo.UI1.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.db.FreshStores;
import com.ralrazo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;

/** Weather settings -> PM source: the first visit stores "us"; tapping the other row stores "gov". */
@RunWith(PhoneRunner.class)
public class PmSourceTest {

	@Before
	public void fresh() {
		FreshStores.reset(); // this test's own settings store, none an earlier test wrote
	}

	@Test
	public void tappedSourceIsStoredAndChecked() {
		UISettingPmSourceAty aty = Robolectric.buildActivity(UISettingPmSourceAty.class).setup().get();
		ConfigHelper config = ConfigHelper.getInstance(aty);
		assertEquals("us", config.getString("weatherPMSource"));
		assertTrue(((RadioButton) aty.findViewById(R.id.pm_us_radio)).isChecked());

		aty.findViewById(R.id.setting_pm_gov_layout).performClick();
		assertEquals("gov", config.getString("weatherPMSource"));
		assertTrue(((RadioButton) aty.findViewById(R.id.pm_gov_radio)).isChecked());
		assertFalse(((RadioButton) aty.findViewById(R.id.pm_us_radio)).isChecked());
	}
}
