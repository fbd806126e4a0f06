/*
 * Drives the city list screen and the weather tab against the StubServer. Robolectric runs the
 * started update services and advances main looper time only when the helpers ask. Each test
 * starts from reset stores, cleared updater and manager instances and cleared background weather
 * state, seeds cities with save when needed, then acts through views, dialogs and touch events.
 * runUpdateService runs every queued UpdateWeatherService start, and settle alternates looper time
 * with real sleeps so that background threads and posted work both advance. storedNames reads back
 * what the weather store persisted, which is how most tests check their result.
 */
package com.ralrazo.UI1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.calendar.db.FreshStores;
import com.nd.calendar.almanac.GpsLocator;
import com.ralrazo.CommData.CityInfo;
import com.ralrazo.CommData.CityStruct;
import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.SearchInfo;
import com.ralrazo.Control.CityListAdapter;
import com.ralrazo.Control.UpdateWeatherService;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.Control.WeatherUpdater;
import com.ralrazo.Ctrl.GragGridView;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.weather.UIWeatherHomeAty;
import com.ralrazo.UI1.weather.WeatherManager;
import com.ralrazo.UI1.weather.family.FamilyCityPopup;
import com.ralrazo.UI1.weather.family.FamilyItem;
import com.ralrazo.start.StartApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The city list screen (UIWeatherSetAty): add, locate, delete and reorder cities. */
@RunWith(PhoneRunner.class)
public class WeatherCitiesTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started by reflection from the class name, so StubServer must be on the test classpath
        // or class setup fails.
        Class.forName("stubserver.StubServer").getMethod("start").invoke(null);
    }

    @Before
    public void fresh() {
        // Clears the stores, the updater and manager instance fields and the background manager's
        // weather state, so no test sees cities or weather left by another.
        FreshStores.reset();
        ReflectionHelpers.setStaticField(WeatherUpdater.class, "instance", null);
        ReflectionHelpers.setStaticField(WeatherManager.class, "instance", null);
        WeatherBackgroundManager.getInstance(RuntimeEnvironment.getApplication()).clearWeatherState();
    }

    /** What the phone does with startService: each UpdateWeatherService start the screens asked for runs. */
    private static void runUpdateService() {
        Intent start;
        // Drains the recorded starts, including any a service records synchronously while it runs;
        // a start recorded after the queue is seen empty is not run.
        while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(UpdateWeatherService.class, start).create().startCommand(0, 1);
        }
    }

    private static void settle(long millis) throws InterruptedException {
        // Each step advances the looper clock by 50 ms, then sleeps 50 ms of real time; millis
        // rounds up to a multiple of 50, so settle(1) runs one step and settle(0) none.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static List<String> storedNames() {
        // Reads the cities from the weather store rather than the screen, so assertions check what
        // was persisted, in stored order.
        List<CityWeatherInfo> cities = new ArrayList<>();
        WeatherBackgroundManager.getInstance(RuntimeEnvironment.getApplication()).getWeatherStore()
                .loadCities(RuntimeEnvironment.getApplication(), cities);
        List<String> names = new ArrayList<>();
        for (CityWeatherInfo c : cities) {
            names.add(c.getCityName());
        }
        return names;
    }

    /**
     * Add city: the weather tab, opened with no city, opens the city list; a name typed in the search box
     * is looked up on the server (act=107, note 中国) or, offline search off, in the local table (note: the
     * province); each result picked is stored, listed and, back on the open weather tab, becomes a page,
     * whose weather the first page loads on its own.
     */
    @Test
    @Config(shadows = { StartApp.PhoneTabHost.class, StartApp.PhoneTabSpec.class, StartApp.PhoneTabActivity.class,
            StartApp.PhoneActivityGroup.class, StartApp.PhoneLocalActivityManager.class })
    public void searchedCitiesAreAddedToTheListAndTheWeatherTab() throws Exception {
        // Done before the screens are built, so they start with GPS off.
        new GpsLocator(RuntimeEnvironment.getApplication()).setGpsEnabled(false);
        ActivityController<UIMainActivity> main = Robolectric.buildActivity(UIMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UIMainActivity.class)).setup();
        // The weather tab's activity is taken from the local activity manager, so its pager can
        // still be checked after the city list closes.
        UIWeatherHomeAty home = (UIWeatherHomeAty) main.get().getLocalActivityManager().getCurrentActivity();
        // With no stored city, the city list opened by the weather tab is the first recorded
        // activity start.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UIWeatherSetAty.class.getName(), opened.getComponent().getClassName());
        // Main stays paused while the city list runs and is resumed only after that screen is
        // destroyed, as the lifecycle on a phone would go.
        main.pause();
        ActivityController<UIWeatherSetAty> setScreen = Robolectric.buildActivity(UIWeatherSetAty.class, opened).setup();
        UIWeatherSetAty set = setScreen.get();
        set.findViewById(R.id.back_to_glance_weather).performClick();
        pick((CitySearchDialog) ShadowDialog.getLatestDialog(), "杭州", "中国");
        // Static flag; the finally block restores it, so later tests still search the server even
        // if this pick fails.
        CitySearchDialog.geoSearchEnabled = false;
        try {
            set.findViewById(R.id.back_to_glance_weather).performClick();
            pick((CitySearchDialog) ShadowDialog.getLatestDialog(), "苏州", "(江苏)");
        } finally {
            CitySearchDialog.geoSearchEnabled = true;
        }
        // The list holds the picks in the order made: 杭州 first, 苏州 second.
        assertEquals(2, set.cityList.size());
        assertEquals("苏州", set.cityList.get(1).getCityName());
        assertEquals(List.of("杭州", "苏州"), storedNames());

        setScreen.pause().stop().destroy();
        main.resume();
        // Two seconds of settling lets the resumed tab build both pages and load the first page's
        // weather.
        settle(2000);
        assertEquals(2, home.cityAdapter.getCount());
        View page = home.cityAdapter.getPageView(0).getRootView();
        assertEquals("101210101", home.cityAdapter.getPageView(0).cityCode);
        String todayTemp = ((TextView) page.findViewById(R.id.item_weather_today_climate)).getText().toString();
        // Today's climate text must be a low~high range, each side with an optional minus sign,
        // ending in a degree sign, e.g. -3~8°.
        assertTrue(todayTemp, todayTemp.matches("-?\\d+~-?\\d+°"));
        // Moving to page 1 without animation and then settling lets the second page bind; its code
        // must match the second listed city.
        home.cityPager.setCurrentItem(1, false);
        settle(300);
        assertEquals(set.cityList.get(1).getCityCode(), home.cityAdapter.getPageView(1).cityCode);
    }

    /** Types the name into the dialog's search box and picks the result named so with that note. */
    private static void pick(CitySearchDialog dialog, String name, String note) throws Exception {
        ((EditText) dialog.findViewById(R.id.search_input)).setText(name);
        // Gives the search 1.5 seconds to fill the result list from the server or the local table.
        settle(1500);
        ListView results = dialog.findViewById(R.id.search_result);
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            SearchInfo info = (SearchInfo) results.getAdapter().getItem(i);
            // Name and note together select one result; the note is what tells the server result
            // from the local-table one in the picks above.
            if (name.contentEquals(info.getText()) && note.equals(info.getNote())) {
                // Only the first match is clicked, and the dialog must close after the pick.
                results.performItemClick(null, i, i);
                settle(300);
                assertFalse(dialog.isShowing());
                return;
            }
        }
        // Reached only when no row matches both the name and the note.
        throw new AssertionError("no result " + name + " " + note);
    }

    /** Auto-locate: with no cities the screen adds the located entry; the update service locates it (the phone's fix near Hangzhou) and stores the city. 自动定位 picked again locates that one city anew. */
    @Test
    public void locatedCityIsAdded() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // A fixed fix at latitude 30.25 and longitude 120.13, which the test expects to resolve to
        // 杭州.
        fix.setLatitude(30.25);
        fix.setLongitude(120.13);
        fix.setTime(System.currentTimeMillis());
        // The provider is enabled and the fix posted before the screen is built, so a location is
        // already there when the screen starts.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
        UIWeatherSetAty set = Robolectric.buildActivity(UIWeatherSetAty.class).setup().get();
        settle(400);
        // Before the update service runs, the located entry has code 000000000; running the
        // service replaces it with the resolved city.
        assertEquals("000000000", set.cityList.get(0).getCityCode());
        runUpdateService();
        settle(3000);
        assertEquals("杭州", set.cityList.get(0).getCityName());
        assertEquals(List.of("杭州"), storedNames());
        assertEquals(2, set.cityList.get(0).getFromGps());

        set.findViewById(R.id.back_to_glance_weather).performClick();
        GridView hot = ShadowDialog.getLatestDialog().findViewById(R.id.grid_city);
        // Picking the first hot-city cell, the auto-locate entry, must relocate rather than add,
        // so the list still holds one city.
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        runUpdateService();
        settle(3000);
        assertEquals(1, set.cityList.size());
        assertEquals("杭州", set.cityList.get(0).getCityName());
    }

    /**
     * A hot city the stand-in has no climate normals for (天津, of the app's city table): picked in the add
     * dialog's grid, it is stored and the update service loads its weather (act=210) like any other city's;
     * so does a scenic spot of the 景点 tab (黄山, the weather of its city).
     */
    @Test
    public void hotCityOutsideTheKnownClimatesLoads() throws Exception {
        new GpsLocator(RuntimeEnvironment.getApplication()).setGpsEnabled(false);
        UIWeatherSetAty set = Robolectric.buildActivity(UIWeatherSetAty.class).setup().get();
        set.findViewById(R.id.back_to_glance_weather).performClick();
        GridView hot = ShadowDialog.getLatestDialog().findViewById(R.id.grid_city);
        // The index of 天津 is found by name in the adapter's city list, and each match is clicked
        // at that child view and position.
        List<CityStruct> hotCities = ((CityListAdapter) hot.getAdapter()).getCities();
        for (int i = 0; i < hotCities.size(); i++) {
            if ("天津".equals(hotCities.get(i).getName())) {
                hot.performItemClick(hot.getChildAt(i), i, i);
            }
        }
        // The add dialog is opened a second time and switched to the scenic spot tab, then given a
        // second to load.
        set.findViewById(R.id.back_to_glance_weather).performClick();
        ((android.widget.RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.main_tabs)).check(R.id.id_tab_scenic_spot);
        settle(1000);
        hotCities = ((CityListAdapter) hot.getAdapter()).getCities();
        for (int i = 0; i < hotCities.size(); i++) {
            if ("黄山".equals(hotCities.get(i).getName())) {
                hot.performItemClick(hot.getChildAt(i), i, i);
            }
        }
        // Both picks queued service starts; running them all loads each city's weather.
        runUpdateService();
        settle(3000);
        List<CityWeatherInfo> cities = new ArrayList<>();
        WeatherBackgroundManager.getInstance(RuntimeEnvironment.getApplication()).getWeatherStore()
                .loadCities(RuntimeEnvironment.getApplication(), cities);
        // Stored order follows the picks: the hot city first, the scenic spot second.
        assertEquals("101030100", cities.get(0).getCityCode());
        // A temperature such as 12 or -3° passes: digits with an optional minus sign and an
        // optional degree sign.
        assertTrue(cities.get(0).getTemperature(), cities.get(0).getTemperature().matches("-?\\d+°?"));
        assertEquals("3101221001001", cities.get(1).getCityCode());
        assertTrue(cities.get(1).getTemperature(), cities.get(1).getTemperature().matches("-?\\d+°?"));
    }

    /**
     * Delete and reorder in editing mode (完成 in place of 刷新 and 编辑): a city dragged onto the third
     * cell moves there, a tap on a cell deletes its city (a finger lifted over another cell deletes none); the order and deletion are stored. With 30 cities the add button refuses.
     */
    @Test
    public void citiesAreReorderedDeletedAndLimitedTo30() throws Exception {
        // Three seeded cities give cells 0, 1 and 2 in stored order.
        save("101010100", "北京");
        save("101020100", "上海");
        save("101210101", "杭州");
        UIWeatherSetAty set = Robolectric.buildActivity(UIWeatherSetAty.class).setup().get();
        settle(100);
        GragGridView grid = set.findViewById(R.id.city_detail_griview);
        // The edit button puts the grid into editing mode, which shows the done button and hides
        // the edit button.
        set.findViewById(R.id.edit_cities).performClick();
        assertTrue(grid.isEditing());
        settle(100);
        assertEquals(View.VISIBLE, set.findViewById(R.id.weather_detail_done_btn).getVisibility());
        assertEquals(View.GONE, set.findViewById(R.id.edit_cities).getVisibility());
        // A long click on cell 0 starts the drag; moving and lifting over cell 2 drops it there,
        // so 北京 goes last: 上海, 杭州, 北京.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(2));
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(2));
        settle(100);
        assertEquals(List.of("上海", "杭州", "北京"), storedNames());
        // A press on cell 2 lifted over cell 0 is not a tap, so nothing is deleted and the order
        // holds.
        touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(2));
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(0));
        settle(100);
        assertEquals(List.of("上海", "杭州", "北京"), storedNames());

        // Press and lift on the same cell is a tap, which deletes that cell's city; cell 1 now
        // holds 杭州.
        touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(1));
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(1));
        settle(100);
        assertEquals(List.of("上海", "北京"), storedNames());
        assertEquals(2, set.cityList.size());

        // 28 more cities plus the two left make 30; each code is 1019 followed by the index padded
        // to five digits, e.g. 101900007.
        for (int i = 0; i < 28; i++) {
            save(String.format("1019%05d", i), "城" + i);
        }
        // A new screen is built so that it loads all 30 stored cities.
        set = Robolectric.buildActivity(UIWeatherSetAty.class).setup().get();
        // Comparing the latest dialog before and after the click shows the add button opened no
        // new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        set.findViewById(R.id.back_to_glance_weather).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals("最多只能添加30个城市", ShadowToast.getTextOfLatestToast());
    }

    /** Family: the family button opens the member panel for the first city; a member tapped there shows on the city's cell, while the panel is open and after 完成. */
    @Test
    public void aMemberLinkedInThePanelShowsOnItsCity() throws Exception {
        save("101010100", "北京");
        UIWeatherSetAty set = Robolectric.buildActivity(UIWeatherSetAty.class).setup().get();
        settle(100);
        set.findViewById(R.id.city_family).performClick();
        // The member panel is read by reflection from the screen's private field popupWindow.
        GridView members = ((FamilyCityPopup) ReflectionHelpers.getField(set, "popupWindow")).getContentView().findViewById(R.id.family_grid);
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            // Each grid item is a FamilyItem; the one whose city name is 老妈 is clicked, with the
            // adapter's id passed as the item id.
            if ("老妈".equals(((FamilyItem) members.getAdapter().getItem(i)).city.getName())) {
                members.performItemClick(null, i, members.getAdapter().getItemId(i));
            }
        }
        settle(100);
        View cell = set.gridView.getChildAt(0);
        // While the panel is still open, the member name shows in parentheses in the first cell's
        // description.
        assertEquals("(老妈)", ((TextView) cell.findViewById(R.id.city_list_item_desc)).getText().toString());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.city_list_item_icon_moren1).getVisibility());
        set.findViewById(R.id.weather_detail_done_btn).performClick();
        settle(100);
        cell = set.gridView.getChildAt(0);
        // After the done button, the first child of the cell's left icon group must be visible.
        assertEquals(View.VISIBLE, ((ViewGroup) cell.findViewById(R.id.city_list_icon_left)).getChildAt(0).getVisibility());
    }

    /**
     * Seeds a city through the background manager's alarm store, so a screen built afterwards
     * lists it.
     */
    private static void save(String code, String name) {
        CityInfo city = new CityInfo();
        city.setCode(code);
        city.setName(name);
        WeatherBackgroundManager.getInstance(RuntimeEnvironment.getApplication()).getAlarmStore()
                .saveCity(RuntimeEnvironment.getApplication(), city, false);
    }

    /**
     * Sends one event at the centre of the cell in the grid's coordinates, since getLeft and
     * getTop are relative to the parent; the down time and event time are the same uptime, and the
     * meta state is 0.
     */
    private static void touch(View grid, int action, View cell) {
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, action, cell.getLeft() + cell.getWidth() / 2f,
                cell.getTop() + cell.getHeight() / 2f, 0));
    }
}
