/*
 * Drives the weather tab of UIMainActivity under Robolectric, with LocalActivityManager shadowed
 * so the tab's child activity is really built, set up and can be looked up. openTab stores the
 * given cities in the alarm store, builds the main activity and returns the weather child. settle
 * alternates main-looper idling with real sleeps so that background fetches from the stub server
 * can finish and post their results. Each test starts from reset stores and cleared WeatherManager
 * and WeatherUpdater singletons, so no city or cached weather carries over from an earlier test.
 */
package com.ralrazo.UI1.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.TextView;

import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.db.FreshStores;
import com.ralrazo.CommData.CityInfo;
import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.Control.UpdateWeatherService;
import com.ralrazo.Control.WeatherUpdater;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.UIMainActivity;
import com.ralrazo.UI1.UIWeatherSetAty;
import com.ralrazo.UI1.weather.bean.DaysWeatherEntity;
import com.ralrazo.UI1.weather.bean.LivingEntity;
import com.ralrazo.UI1.weather.view.card.LivingCardView;
import com.ralrazo.start.StartApp;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/** The weather tab as the main screen's tab host starts it (a child activity of UIMainActivity). */
@RunWith(PhoneRunner.class)
@Config(shadows = { StartApp.PhoneTabHost.class, StartApp.PhoneTabSpec.class, StartApp.PhoneTabActivity.class,
        StartApp.PhoneActivityGroup.class, WeatherHomeTest.TabChildren.class })
public class WeatherHomeTest {

    /** A tab's activity is created as the child of the tab activity, resumed, and drawn inside the tab. */
    @Implements(LocalActivityManager.class)
    public static class TabChildren {
        /**
         * The LocalActivityManager being shadowed; its private mParent field supplies the parent
         * given to each child activity.
         */
        @RealObject
        private LocalActivityManager real;
        /**
         * Keyed by tab id, so starting the same id again reuses its controller and the child is
         * created and set up only once.
         */
        private final Map<String, ActivityController<? extends Activity>> children = new HashMap<>();
        /**
         * Id of the tab started last; it stays null until the first startActivity, so
         * getCurrentActivity returns null before then.
         */
        private String current;

        /**
         * Builds the activity class named by the intent's component, so the intent must carry an
         * explicit component; asSubclass fails if that class is not an Activity.
         */
        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            ActivityController<? extends Activity> c = children.get(id);
            if (c == null) {
                c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent);
                // The parent is set before setup, so the child already has the main activity as
                // its parent while it is created and resumed.
                shadowOf(c.get()).setParent(ReflectionHelpers.getField(real, "mParent"));
                c.setup();
                children.put(id, c);
            }
            current = id;
            // The tab host draws the tab from this window, so the child's own views are what
            // appear inside the tab.
            return c.get().getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return current == null ? null : children.get(current).get();
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class; the server class is found by name and its static start is
        // called, so any failure there fails every test here.
        Class.forName("stubserver.StubServer").getMethod("start").invoke(null);
    }

    @Before
    public void fresh() {
        FreshStores.reset();
        // Nulling the singletons makes the next getInstance build fresh ones over the reset stores
        // instead of keeping data from a previous test.
        ReflectionHelpers.setStaticField(WeatherManager.class, "instance", null);
        ReflectionHelpers.setStaticField(WeatherUpdater.class, "instance", null);
    }

    // Takes code and name in pairs: openTab("101010100", "北京", "101020100", "上海") saves two cities
    // in that order, and openTab() saves none.
    private static UIWeatherHomeAty openTab(String... cities) {
        for (int i = 0; i < cities.length; i += 2) {
            CityInfo city = new CityInfo();
            city.setCode(cities[i]);
            city.setName(cities[i + 1]);
            WeatherBackgroundManager.getInstance(RuntimeEnvironment.getApplication()).getAlarmStore()
                    .saveCity(RuntimeEnvironment.getApplication(), city, false);
        }
        // setup runs create, start and resume, during which the tab host starts its first tab
        // through the shadow above.
        UIMainActivity main = Robolectric.buildActivity(UIMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UIMainActivity.class)).setup().get();
        // The cast holds only while the weather tab is the tab the main screen opens first.
        return (UIWeatherHomeAty) main.getLocalActivityManager().getCurrentActivity();
    }

    private static void settle(long millis) throws InterruptedException {
        // One idle and one 50 ms sleep per step, rounding up: settle(300) runs 6 steps,
        // settle(120) runs 3 (t = 0, 50, 100) and settle(0) none.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Two stored cities: the first page, pulled down, fetches act=210 and shows its cards (now, today,
     * the days from yesterday, living indexes, clothing tip); a swipe shows the second city.
     */
    @Test
    public void pullDownFetchesTheCityWeatherAndSwipeShowsTheNextCity() throws Exception {
        UIWeatherHomeAty home = openTab("101010100", "北京", "101020100", "上海");
        settle(300);
        android.view.View page = home.cityAdapter.getPageView(0).getRootView();
        android.view.View pull = page.findViewById(R.id.weather_page_pull_down);
        long t = SystemClock.uptimeMillis();
        // A 300-pixel downward drag in 50 ms steps (y 20, then 120, then 320, released at 320) on
        // the pull-down view, which is what starts the refresh.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 120, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 320, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 320, 0));
        // 40 steps of idling and sleeping, enough time for the fetch to return and its result to
        // be posted to the page.
        settle(2000);

        String todayTemp = text(page, R.id.item_weather_today_climate);
        // Today's range is low~high with a degree sign, signs allowed, for example "-3~5°".
        assertTrue(todayTemp, todayTemp.matches("-?\\d+~-?\\d+°"));
        assertTrue(text(page, R.id.weather_forecast_text).startsWith("今天" + text(page, R.id.weather_current_text)
                + "，" + todayTemp));
        android.view.ViewGroup days = page.findViewById(R.id.day_climate_row);
        // Seven day rows, and the second is today's date in Shanghai time, so the first row is
        // yesterday.
        assertEquals(7, days.getChildCount());
        assertEquals(LocalDate.now(ZoneId.of("Asia/Shanghai")).format(DateTimeFormatter.ofPattern("MM-dd")),
                text(days.getChildAt(1), R.id.weather_item_day_date));
        assertTrue(text(page, R.id.tip_cityname).startsWith("北京"));
        // The fetched JSON is kept in WeatherPrefs under the city code, so the stored value still
        // has its "items" array.
        assertTrue(WeatherPrefs.getValue(home, "101010100").contains("\"items\""));

        // false jumps straight to the second page without a smooth scroll, so a short settle is
        // enough.
        home.cityPager.setCurrentItem(1, false);
        settle(300);
        // Read from the whole decor view because the city name sits in the tab's header, outside
        // the page.
        assertEquals("上海", text(home.getWindow().getDecorView(), R.id.tv_cityname));
        assertEquals("101020100", home.cityAdapter.getPageView(1).cityCode);
    }

    /**
     * The retry button asks UpdateWeatherService to refresh the city; the service fetches it and its
     * UPDATE_WEATHER broadcasts move the city on the weather tab to updating (3) and, once stored, to done (0).
     */
    @Test
    public void retryRefreshesTheCityThroughTheUpdateService() throws Exception {
        UIWeatherHomeAty home = openTab("101020100", "上海");
        settle(300);
        // Cleared so that the next started service can only be the one the retry click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        CityWeatherInfo city = home.findCityById(home.cityAdapter.getPageView(0).cityId);
        // Before any fetch the city has no real-time temperature, only an empty string.
        assertEquals("", city.getRealTimeWeather().getTempValue());
        home.cityAdapter.getPageView(0).getRootView().findViewById(R.id.weather_page_retry).performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateWeatherService.class.getName(), start.getComponent().getClassName());
        // The service is told which city to refresh by its id; 0 comes back if the extra is
        // missing.
        assertEquals(city.getId(), start.getIntExtra("id", 0));

        List<Integer> states = new ArrayList<>();
        // Registered after the click but before the service runs, so it receives every
        // UPDATE_WEATHER broadcast the service sends.
        home.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra("state", -1));
                // Only the first broadcast is checked here: by the time it arrives the tab has
                // already put the city into state 3.
                if (states.size() == 1) {
                    assertEquals(3, city.getUpdateState());
                }
            }
        }, new IntentFilter("com.ralrazo.action.UPDATE_WEATHER"));
        // create and then startCommand (flags 0, start id 1) run the service as the platform would
        // for the recorded intent.
        Robolectric.buildService(UpdateWeatherService.class, start).create().startCommand(0, 1);
        settle(3000);
        // The broadcasts run from state 3 first to state 5 last, while the city itself ends at 0
        // with a temperature that starts with a number.
        assertEquals(3, (int) states.get(0));
        assertEquals(5, (int) states.get(states.size() - 1));
        assertEquals(0, city.getUpdateState());
        assertTrue(city.getRealTimeWeather().getTempValue().matches("-?\\d+.*"));
    }

    /** A clothing tip (500) that comes without its text is left out; the cards after it are still read. */
    @Test
    public void aTipWithoutItsTextKeepsTheCardsAfterIt() throws Exception {
        WeatherCityData city = new WeatherCityData();
        city.cityCode = "101010100";
        city.cityName = "北京";
        // The first item, type 500, has act, publishAt and expireAt but no text; the second is a
        // bare type 200.
        WeatherManager.parseWeatherItems(RuntimeEnvironment.getApplication(), city,
                "{\"items\":[{\"type\":500,\"act\":\"http://www.example/\",\"publishAt\":\"2026-12-18 06:00:00\","
                + "\"expireAt\":\"2026-12-19 00:00:00\"},{\"type\":200}]}");
        // No tip is set, yet two entities are kept and the second is the days entity, so parsing
        // carried on past the incomplete tip.
        assertNull(city.tip);
        assertEquals(2, city.entities.size());
        assertTrue(city.entities.get(1) instanceof DaysWeatherEntity);
    }

    /** A living card (400) whose list has an empty first place shows the second index in its row's right slot (it crashed). */
    @Test
    public void livingIndexesAfterAnEmptyPlaceStillShow() throws Exception {
        WeatherCityData city = new WeatherCityData();
        // The living card's own items list starts with null, and its only real index is in the
        // second place.
        WeatherManager.parseWeatherItems(RuntimeEnvironment.getApplication(), city, "{\"items\":[{\"type\":400,\"items\":"
                + "[null,{\"id\":\"cy\",\"type\":0,\"title\":\"穿衣\",\"text\":\"舒适\",\"icon\":\"default\"}]}]}");
        LivingCardView card = new LivingCardView(RuntimeEnvironment.getApplication());
        card.bind((LivingEntity) city.entities.get(0), null);
        // The second place of a row is drawn in its right slot, which must be visible and show
        // that index's title.
        android.view.View right = card.getRootView().findViewById(R.id.living_item_right);
        assertEquals(android.view.View.VISIBLE, right.getVisibility());
        assertEquals("穿衣", text(right, R.id.living_title));
    }

    /** With every city deleted (the city list seen once) the tab shows its empty title, and its add button opens the city list. */
    @Test
    public void withNoCityTheAddButtonOpensTheCityList() throws Exception {
        // Written before openTab so the value is already stored when the tab is created.
        ConfigHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_to_weather", false);
        // No arguments, so no city is saved and the tab shows its empty header.
        UIWeatherHomeAty home = openTab();
        assertTrue(home.findViewById(R.id.weather_home_city_title).isShown());
        android.view.View add = home.findViewById(R.id.weatherheader_default_addcity);
        assertTrue(add.isShown());
        add.performClick();
        // The add button starts UIWeatherSetAty, recorded as the application's next started
        // activity.
        assertEquals(UIWeatherSetAty.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
