/*
 * Opens the settings hub with the weather bar switched on and checks its status text. It then taps
 * each row in turn and checks the class of the activity that row starts, ending with the market
 * row's details link. The rows and screens arrays are matched by index.
 */
package com.ralrazo.UI1.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** More -> settings: the hub shows the weather-bar state and each row opens its screen. */
@RunWith(PhoneRunner.class)
public class SettingHubTest {

    @Before
    public void fresh() {
        FreshStores.reset(); // this test's own settings store, none an earlier test wrote
    }

    @Test
    public void hubRowsOpenTheirScreens() {
        // Stored before the hub is built, so its status row must read the on text.
        ConfigHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("show_notity_weather", true);
        // the More tab's SettingClickListener sends a plain intent for the hub
        UISettingAty hub = Robolectric.buildActivity(UISettingAty.class,
                new Intent(RuntimeEnvironment.getApplication(), UISettingAty.class)).setup().get();
        assertEquals(hub.getString(R.string.setting_weather_bar_on),
                ((TextView) hub.findViewById(R.id.setting_weather_bar_status)).getText().toString());

        // rows[i] must open screens[i], so both arrays keep the same length and order; for example
        // the background row, second, opens UISettingNotifyBarWeather.
        int[] rows = {R.id.setting_calendar_layout, R.id.setting_background_layout, R.id.setting_notify_layout,
                R.id.setting_widget_layout, R.id.setting_bk_layout, R.id.setting_weather_layout,
                R.id.setting_about_layout, R.id.setting_start_tab_btn};
        Class<?>[] screens = {UISettingCalendarAty.class, UISettingNotifyBarWeather.class,
                UISettingNotificationMgrAty.class, UISettingWidgetMgrAty.class, UISettingBkMngAty.class,
                UISettingWeatherAty.class, UISettingAboutAty.class, UISettingStartTabAty.class};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            // Each click's intent is popped at once, so the next read gets the next row's start
            // and not an older one.
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        hub.findViewById(R.id.setting_market_layout).performClick();
        // The market row must start a view on the app's store page, keyed by its package id.
        assertEquals("market://details?id=com.ralrazo.UI1", shadowOf(hub).getNextStartedActivity().getDataString());
    }
}
