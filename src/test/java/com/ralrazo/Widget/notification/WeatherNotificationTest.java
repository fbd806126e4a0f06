/*
 * Tests the notification-bar weather for the default city when the notification is switched on
 * before any weather has been fetched. The test saves the city, switches the notification on, and
 * queues a top-priority update. It then runs each recorded UpdateWeatherService start by hand.
 * Once a notification appears, its rendered texts are compared with the weather now in the store.
 */
package com.ralrazo.Widget.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nd.calendar.db.FreshStores;
import com.ralrazo.CommData.CityInfo;
import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.Control.UpdateWeatherService;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.Control.WeatherUpdater;
import com.ralrazo.UI1.R;
import com.ralrazo.Widget.WidgetHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The notification-bar weather of the default city. */
@RunWith(PhoneRunner.class)
public class WeatherNotificationTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** Switched on while the city has no weather yet: once the update service has loaded it, the bar shows it. */
    @Test
    public void postedWithTheCitysWeatherOnceItIsLoaded() throws Exception {
        FreshStores.reset();
        // Nulling the WeatherUpdater singleton makes the next use build a new one for this test's
        // application.
        ReflectionHelpers.setStaticField(WeatherUpdater.class, "instance", null);
        Context ctx = RuntimeEnvironment.getApplication();
        CityInfo city = new CityInfo();
        city.setName("重庆");
        city.setCode("101040100");
        WeatherBackgroundManager.getInstance(ctx).getAlarmStore().saveCity(ctx, city, false);
        WidgetHelper.getWidgetPrefs(ctx, "calendarSet").edit().putBoolean("show_notity_weather", true).commit();

        UpdateWeatherService.addTopTask(ctx, city.getId(), city.getCode());
        Intent start;
        // The loop runs until no recorded start is left, so it also runs any UpdateWeatherService
        // start queued while earlier starts were being run. Starts of other services are drained
        // but not run.
        while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (start.getComponent().getClassName().equals(UpdateWeatherService.class.getName())) {
                Robolectric.buildService(UpdateWeatherService.class, start).create().startCommand(0, 1);
            }
        }
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls up to 100 times, 50 ms apart, idling the main looper each round so a notification
        // posted from there can appear.
        for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one notification may be posted, not one per update.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        View shown = n.contentView.apply(ctx, null);
        CityWeatherInfo stored = new CityWeatherInfo();
        // The expected texts are read back from the store, so they match whatever the server
        // answered.
        WeatherBackgroundManager.getInstance(ctx).getWeatherStore().loadCityWeather(ctx, city.getId(), stored);
        assertEquals(stored.getRealTimeWeather().getTempValue() + "\u00b0  " + stored.getRealTimeWeather().getNowWeather(),
                ((TextView) shown.findViewById(R.id.notify_weather_now)).getText().toString());
        // The detail line begins with the city name and a comma.
        assertTrue(((TextView) shown.findViewById(R.id.notify_weather_detail)).getText().toString().startsWith("重庆, "));
    }
}
