/*
 * Taps through the start-tab, calendar and help screens as a user would and checks what each
 * stores in the config store and which check boxes show. Start-tab rows write an index under Begin
 * with one box checked at a time, and a reopened screen shows the stored choice. Calendar rows
 * write Week, jieriSingle and jieriYouXianJQ. Help pages must finish with RESULT_OK from both the
 * close button and the back key.
 */
package com.ralrazo.UI1.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.db.FreshStores;
import com.ralrazo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;

/** Settings -> start tab, calendar and the help pages, tapped as a user would. */
@RunWith(PhoneRunner.class)
public class SettingScreensTest {

    @Before
    public void fresh() {
        FreshStores.reset(); // this test's own settings store, none an earlier test wrote
    }

    @Test
    public void startTabRowsStoreTheChosenTabUnderBegin() {
        UISettingStartTabAty aty = Robolectric.buildActivity(UISettingStartTabAty.class).setup().get();
        ConfigHelper config = ConfigHelper.getInstance(aty);

        // Row c stores 2 and row a stores 0 under Begin; the -1 default tells a missing key apart
        // from tab 0.
        aty.findViewById(R.id.setting_start_tab_c_layout).performClick();
        assertEquals(2, config.getInt("Begin", -1));
        assertTrue(((CheckBox) aty.findViewById(R.id.start_tab_c_eyeframe)).isChecked());
        assertFalse(((CheckBox) aty.findViewById(R.id.start_tab_a_eyeframe)).isChecked());

        aty.findViewById(R.id.setting_start_tab_a_layout).performClick();
        assertEquals(0, config.getInt("Begin", -1));
        assertTrue(((CheckBox) aty.findViewById(R.id.start_tab_a_eyeframe)).isChecked());
        assertFalse(((CheckBox) aty.findViewById(R.id.start_tab_c_eyeframe)).isChecked());

        // reopening shows the stored tab; back closes the screen
        UISettingStartTabAty again = Robolectric.buildActivity(UISettingStartTabAty.class).setup().get();
        // The new instance reads the stored 0, so box a is checked without any tap.
        assertTrue(((CheckBox) again.findViewById(R.id.start_tab_a_eyeframe)).isChecked());
        again.findViewById(R.id.btn_setting_start_tab_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void calendarRowsStoreWeekStartAndFestivalChoices() {
        UISettingCalendarAty aty = Robolectric.buildActivity(UISettingCalendarAty.class).setup().get();
        ConfigHelper config = ConfigHelper.getInstance(aty);

        // Week true puts Sunday first (the month grid's WeekHeader): its row says 周日
        android.view.ViewGroup sunday = (android.view.ViewGroup) aty.findViewById(com.ralrazo.UI1.R.id.setting_calendar_week_on_layout);
        // The calendar ids come from com.ralrazo.UI1.R, written in full because the imported R is
        // com.ralrazo.R.
        assertEquals("周日", ((android.widget.TextView) sunday.getChildAt(0)).getText().toString());
        sunday.performClick();
        // Each getBoolean default here is the opposite of the value that must be stored, so a
        // missing key fails: Week is read with false and must be true.
        assertTrue(config.getBoolean("Week", false));
        assertTrue(((CheckBox) aty.findViewById(com.ralrazo.UI1.R.id.setting_calendar_week_on_check)).isChecked());
        assertFalse(((CheckBox) aty.findViewById(com.ralrazo.UI1.R.id.setting_calendar_week_off_check)).isChecked());

        aty.findViewById(com.ralrazo.UI1.R.id.setting_calendar_single_1_layout).performClick();
        // Single row 1 stores 1 and clears the box of row 0.
        assertEquals(1, config.getInt("jieriSingle", -1));
        assertFalse(((CheckBox) aty.findViewById(com.ralrazo.UI1.R.id.setting_calendar_single_0_check)).isChecked());

        aty.findViewById(com.ralrazo.UI1.R.id.setting_calendar_jieri_jq_layout).performClick();
        // Read with default true, the jq priority must now be false, and the nl box shows checked
        // in its place.
        assertFalse(config.getBoolean("jieriYouXianJQ", true));
        assertTrue(((CheckBox) aty.findViewById(com.ralrazo.UI1.R.id.setting_calendar_jieri_nl_check)).isChecked());

        aty.findViewById(com.ralrazo.UI1.R.id.setting_calendar_back).performClick();
        assertTrue(aty.isFinishing());
    }

    @Test
    public void helpPagesCloseWithOkFromCloseButtonAndBackKey() {
        UIHelpInfoAty aty = Robolectric.buildActivity(UIHelpInfoAty.class).setup().get();
        aty.findViewById(com.ralrazo.UI1.R.id.help_info_aty_close_btn).performClick();
        assertTrue(aty.isFinishing());
        // The result code was set before finishing, so the shadow still reports it.
        assertEquals(Activity.RESULT_OK, shadowOf(aty).getResultCode());

        UIHelpInfoAty other = Robolectric.buildActivity(UIHelpInfoAty.class).setup().get();
        // onKeyDown is called directly with a back key-down event; it must return true, meaning
        // the key was handled, and then finish with RESULT_OK.
        assertTrue(other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
    }
}
