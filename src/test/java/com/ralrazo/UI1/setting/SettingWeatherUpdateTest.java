/*
 * Opens the weather settings screen and drives its two pickers. The time-window popup's four
 * wheels are set to 7:30 and 21:05 and confirmed, then the four hour and minute keys and the label
 * are checked. The interval picker's button labels must match the time popup's, and choosing index
 * 3 must store 2 hours. labels joins a panel's cancel and ok texts so the two pickers' buttons
 * compare as one string.
 */
package com.ralrazo.UI1.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.db.FreshStores;
import com.ralrazo.UI1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import thirdParty.WheelView.WheelView;

/** Settings -> weather update: the time window picked on the wheels is stored and shown. */
@RunWith(PhoneRunner.class)
public class SettingWeatherUpdateTest {

    @Before
    public void fresh() {
        FreshStores.reset(); // this test's own settings store, none an earlier test wrote
    }

    @Test
    public void pickedTimeWindowIsStoredAndShown() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UISettingWeatherAty.class).addFlags(268435456);
        UISettingWeatherAty aty = Robolectric.buildActivity(UISettingWeatherAty.class, open).setup().get();
        TextView time = aty.findViewById(R.id.weather_auto_update_time_time);
        // The window shown before any pick.
        assertEquals("6:00 ~ 22:00", time.getText().toString());

        aty.findViewById(R.id.weather_auto_update_time).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View panel = popup.getContentView();
        ((WheelView) panel.findViewById(R.id.wheel_hour)).setCurrentItem(7, true);
        ((WheelView) panel.findViewById(R.id.wheel_minute)).setCurrentItem(30, true);
        ((WheelView) panel.findViewById(R.id.wheelend_hour)).setCurrentItem(21, true);
        ((WheelView) panel.findViewById(R.id.wheelend_minute)).setCurrentItem(5, true);
        // setCurrentItem was asked to animate, so the main looper is idled to run that posted work
        // before OK reads the wheels.
        shadowOf(Looper.getMainLooper()).idle();
        panel.findViewById(R.id.btnOk).performClick();

        ConfigHelper config = ConfigHelper.getInstance(aty);
        // Wheel items map straight to values here: item 7 is hour 7, item 30 is minute 30 and item
        // 5 is minute 5; the end keys are spelt weatherEngTime as stored.
        assertEquals(7, config.getInt("weatherBeginTimeH", -1));
        assertEquals(30, config.getInt("weatherBeginTimeM", -1));
        assertEquals(21, config.getInt("weatherEngTimeH", -1));
        assertEquals(5, config.getInt("weatherEngTimeM", -1));
        // Minutes are zero-padded and hours are not: 7:30 and 21:05.
        assertEquals("7:30 ~ 21:05", time.getText().toString());
    }

    /** The interval wheel's buttons say 取消 and 确定 as the time window's do; 确定 stores the picked interval. */
    @Test
    public void intervalPickerSaysWhatTheTimePickerSaysAndStoresThePick() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UISettingWeatherAty.class).addFlags(268435456);
        UISettingWeatherAty aty = Robolectric.buildActivity(UISettingWeatherAty.class, open).setup().get();
        aty.findViewById(R.id.weather_auto_update_time).performClick();
        // The time popup's content is kept for its button texts, then the popup is dismissed so
        // the interval picker opens alone.
        View times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        aty.timePicker.dismiss();
        aty.findViewById(R.id.weather_auto_update_time_interval_title).performClick();
        // The interval picker's buttons are the children of its content view's first child, cancel
        // at 0 and OK at 1.
        android.view.ViewGroup buttons = (android.view.ViewGroup) ((android.view.ViewGroup) aty.intervalPicker.getContentView()).getChildAt(0);
        assertEquals(labels(times, R.id.btnCancel, R.id.btnOk),
                ((TextView) buttons.getChildAt(0)).getText() + " " + ((TextView) buttons.getChildAt(1)).getText());

        // Index 3 must store 2.0 under weatherTimeUpdate, read as a float, and make the label read
        // 2小时.
        aty.intervalPicker.setSelectedIndex(3);
        buttons.getChildAt(1).performClick();
        // Delta 0 demands exactly 2.
        assertEquals(2f, ConfigHelper.getInstance(aty).getFloat("weatherTimeUpdate", 0f), 0f);
        assertEquals("2小时", ((TextView) aty.findViewById(R.id.weather_auto_update_time_interval)).getText().toString());
    }

    /**
     * Joins the two texts with one space, the same form used for the interval buttons above.
     */
    private static String labels(View panel, int cancel, int ok) {
        return ((TextView) panel.findViewById(cancel)).getText() + " " + ((TextView) panel.findViewById(ok)).getText();
    }
}
