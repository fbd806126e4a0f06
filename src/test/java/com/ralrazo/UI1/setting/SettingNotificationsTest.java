/*
 * Covers two notification screens, with the stub server started for the class. The first test
 * stores a push user id, turns off the warning and family switches, leaves the screen and polls
 * until notify_swich_post appears in the config store. The second starts with the weather bar off
 * and switches it on, then checks the colour row and its label. It picks the second colour on the
 * colour screen and switches the bar off again by tapping the whole row.
 */
package com.ralrazo.UI1.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.db.FreshStores;
import com.ralrazo.UI1.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Settings -> notifications: switches are stored, and leaving the screen posts them to the server. */
@RunWith(PhoneRunner.class)
public class SettingNotificationsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void fresh() {
        FreshStores.reset(); // this test's own store, not one an earlier test's screens wrote
    }

    @Test
    public void switchesAreStoredAndPostedOnLeaving() throws Exception {
        ConfigHelper config = ConfigHelper.getInstance(RuntimeEnvironment.getApplication());
        config.putString("push_userid", "7001"); // what the push receiver's bind stored
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UISettingNotificationMgrAty.class).addFlags(268435456);
        ActivityController<UISettingNotificationMgrAty> screen =
                Robolectric.buildActivity(UISettingNotificationMgrAty.class, open).setup();
        // One click each turns these two switches off; the weather switch is not touched and must
        // still read true.
        screen.get().findViewById(R.id.setting_notify_warning_switch).performClick();
        screen.get().findViewById(R.id.setting_notify_family_switch).performClick();
        assertFalse(config.getBoolean("warning_notify", true));
        assertFalse(config.getBoolean("family_notify", true));
        assertTrue(config.getBoolean("weather_notify", true));

        screen.get().findViewById(R.id.setting_calendar_back).performClick();
        // Back and then pause should send the switches; the wait below polls up to 200 rounds of
        // 50 ms, idling the main looper each round, and stops as soon as the flag key exists.
        screen.pause();
        for (int i = 0; i < 200 && !config.contains("notify_swich_post"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The flag must be true, not only present.
        assertTrue(config.getBoolean("notify_swich_post", false));
    }

    @Test
    public void weatherBarSwitchIsStoredAndShowsTheColourRow() {
        ConfigHelper config = ConfigHelper.getInstance(RuntimeEnvironment.getApplication());
        // Committed before the screen is built, so it opens with the bar off and its colour row
        // gone.
        config.putBoolean("show_notity_weather", false);
        config.commit();
        UISettingNotifyBarWeather screen = Robolectric.buildActivity(UISettingNotifyBarWeather.class).setup().get();
        View colourRow = screen.findViewById(R.id.notify_bar_weather_color_row);
        assertEquals(View.GONE, colourRow.getVisibility());
        screen.findViewById(R.id.notify_bar_weather_switch).performClick();
        assertTrue(config.getBoolean("show_notity_weather", false));
        assertEquals(View.VISIBLE, colourRow.getVisibility());
        // The label must be the name at the stored value's index in the colour screen's two
        // parallel lists; a value missing from colorValues gives index -1 and get throws.
        int colour = config.getInt("notify_weather_color", 0x270f);
        assertEquals(UISettingNotificationColorAty.colorNames.get(UISettingNotificationColorAty.colorValues.indexOf(colour)),
                ((TextView) screen.findViewById(R.id.notify_bar_weather_color)).getText().toString());
        colourRow.performClick(); // the colour screen: its second colour is stored
        // The row starts the colour screen, and that same intent builds it so the screen gets the
        // row's extras.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        UISettingNotificationColorAty colours = Robolectric.buildActivity(UISettingNotificationColorAty.class, pick).setup().get();
        android.widget.ListView list = colours.findViewById(R.id.notify_color_list);
        // Position 1 is the second entry, so colorValues.get(1) is what must be stored.
        shadowOf(list).performItemClick(1);
        assertEquals(UISettingNotificationColorAty.colorValues.get(1).intValue(), config.getInt("notify_weather_color", 0));
        // Tapping the whole row, not the switch, turns the bar back off.
        screen.findViewById(R.id.notify_bar_weather_row).performClick();
        assertFalse(config.getBoolean("show_notity_weather", true));
    }
}
