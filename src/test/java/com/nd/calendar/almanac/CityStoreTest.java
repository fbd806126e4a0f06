/*
 * Exercises the city and weather stores reached through the WeatherBackgroundManager singleton.
 * Cities are saved through its alarm store, weather JSON is saved against a city's id, and its
 * weather store then reads back cities, parsed current weather, order and freshness. The second
 * test starts a local server with StubServer, fetches weather and warnings for a saved city, and
 * checks the row they are written into. Each test begins from stores emptied by FreshStores.reset,
 * so ids, counts and positions depend only on the cities saved within that test.
 */
package com.nd.calendar.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.calendar.db.FreshStores;
import com.ralrazo.CommData.CityInfo;
import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.CityWeatherJson;
import com.ralrazo.Control.WeatherBackgroundManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(PhoneRunner.class)
public class CityStoreTest {

    @Before
    public void freshStores() {
        // Without this reset, cities saved by the other test would change getCityCount and shift
        // the positions read by getCityCodeAt.
        FreshStores.reset();
    }

    /**
     * Builds an unsaved city; the sort values given here match the order the test later expects
     * from loadCities and getCityCodeAt, with sort 0 first.
     */
    private static CityInfo city(String name, String code, int sort) {
        CityInfo c = new CityInfo();
        c.setName(name);
        c.setCode(code);
        c.setSort(sort);
        return c;
    }

    @Test
    public void citiesWithTheirCachedWeatherAreStoredAndReadBack() {
        Context ctx = RuntimeEnvironment.getApplication();
        WeatherBackgroundManager hub = WeatherBackgroundManager.getInstance(ctx);
        AlarmDataStore cities = hub.getAlarmStore();
        CityInfo beijing = city("北京", "101010100", 0);
        CityInfo shanghai = city("上海", "101020100", 1);
        // A new city returns 1, and saving is expected to fill in its id, since later lines
        // compare beijing.getId() and shanghai.getId() with what the weather store reports.
        assertEquals(1, cities.saveCity(ctx, beijing, false));
        assertEquals(1, cities.saveCity(ctx, shanghai, false));
        // Same name and code as Beijing but a different sort: the save is refused with -2, so the
        // store still holds two cities.
        assertEquals(-2, cities.saveCity(ctx, city("北京", "101010100", 2), false));

        CityWeatherJson weather = new CityWeatherJson();
        // The weather row is keyed by the id saveCity gave Shanghai, so this step must come after
        // that save.
        weather.setId(shanghai.getId());
        // The asserts below expect "多云" as the description, "23" as the temperature, and the
        // humidity "61%" read back as "61" with its percent sign dropped.
        weather.setNowWeatherJson("{\"bg\":{\"climeId\":1},\"now\":{\"temp\":\"23\",\"desc\":{\"text\":\"多云\"}},\"humidity\":\"61%\"}");
        weather.setNowWeatherTime("2031-05-04 08:00:00");
        weather.setDayWeatherJson("{\"future\":{\"items\":[]}}");
        // Written through the alarm store's data provider but read below through the weather
        // store, so both stores must reach the same table.
        assertTrue(cities.getDataProvider().saveWeatherJson(ctx, weather));

        CityStore store = hub.getWeatherStore();
        List<CityWeatherInfo> list = new ArrayList<CityWeatherInfo>();
        store.loadCities(ctx, list);
        assertEquals(2, list.size());
        assertEquals("北京", list.get(0).getCityName());
        // Beijing has no saved weather, yet it is still listed; its real-time weather reports
        // isNullData rather than being absent.
        assertTrue(list.get(0).getRealTimeWeather().isNullData());
        CityWeatherInfo sh = list.get(1);
        assertEquals("101020100", sh.getCityCode());
        assertEquals("多云", sh.getRealTimeWeather().getNowWeather());
        assertEquals("23", sh.getRealTimeWeather().getTempValue());
        assertEquals("61", sh.getRealTimeWeather().getHumidityValue());
        assertTrue(sh.getWeatherBkImg() != 0);

        CityWeatherInfo one = new CityWeatherInfo();
        // Loads one city by id, and the day JSON comes back exactly as it was stored.
        assertTrue(store.loadCityWeather(ctx, shanghai.getId(), one));
        assertEquals("{\"future\":{\"items\":[]}}", one.getCityJson().getDayWeatherJson());
        // The default city is the one saved with sort 0, and the next city after Beijing is
        // Shanghai.
        assertEquals(beijing.getId(), store.getDefaultCityId(ctx));
        assertEquals(shanghai.getId(), store.getNextCityId(ctx, beijing.getId()));
        assertEquals(2, store.getCityCount(ctx));
        assertEquals("101020100", store.getCityCodeAt(ctx, 1));
        // Only the city with saved JSON counts as cached; Beijing, which has none, gives false.
        assertTrue(store.hasCachedWeather(ctx, shanghai.getId(), "上海", 2));
        assertFalse(store.hasCachedWeather(ctx, beijing.getId(), "北京", 2));
        // the weather now was saved long ago, the forecast never
        assertTrue(store.isOutdated(ctx, shanghai.getId(), new Date(), 2));
        // With the same value 2, the city is not reported expired against the current time passed
        // as a formatted string, even though isOutdated above reports it outdated.
        assertFalse(store.isWeatherExpired(ctx, shanghai.getId(),
                com.nd.calendar.almanac2.CalendarUtils.formatDateTime(new Date()), 2));

        // the hub's list is the same read
        assertEquals(2, hub.loadCityWeather(ctx, true).size());
    }

    @Test
    public void aCitysWeatherAndWarningsAreFetchedIntoItsRow() throws Exception {
        // fetchCityWeather and fetchCityWarning below send their requests to this server.
        stubserver.StubServer.start();
        Context ctx = RuntimeEnvironment.getApplication();
        WeatherBackgroundManager hub = WeatherBackgroundManager.getInstance(ctx);
        CityInfo chongqing = city("重庆", "101040100", 0);
        // The city is saved first so it has an id for the fetch to write into.
        hub.getAlarmStore().saveCity(ctx, chongqing, false);
        CityStore store = hub.getWeatherStore();

        CityWeatherInfo info = new CityWeatherInfo();
        // Fills info and the city's stored row in one call; its result code is judged by
        // CityStore.isSuccess, not by comparing with a fixed value.
        int ret = store.fetchCityWeather(ctx, "101040100", chongqing.getId(), false, info);
        assertTrue(CityStore.isSuccess(ret));
        assertFalse(info.getRealTimeWeather().isNullData());
        assertTrue(info.getRealTimeWeather().getNowWeather().length() > 0);
        assertTrue(Integer.parseInt(info.getRealTimeWeather().getHumidityValue()) > 0);
        // Just after the fetch the row counts as up to date for value 2, unlike the long-ago save
        // time in the first test.
        assertFalse(store.isOutdated(ctx, chongqing.getId(), new Date(), 2));
        // Seven forecast days are expected, and each temperature text carries a trailing degree
        // sign.
        assertEquals(7, info.getWeatherInfo().getDays().size());
        assertTrue(info.getWeatherInfo().getDays().get(0).temperature.endsWith("°"));

        assertTrue(CityStore.isSuccess(store.fetchCityWarning(ctx, chongqing.getId(), "101040100", null, true)));
        assertFalse(store.isOutdated(ctx, chongqing.getId(), new Date(), 4));
        ArrayList<com.ralrazo.CommData.WarningInfo> warnings = new ArrayList<com.ralrazo.CommData.WarningInfo>();
        // The loop only checks the colours of the warnings returned, so a fetch that stores no
        // warnings also passes.
        hub.getAlarmStore().getDataProvider().loadWarnings(ctx, chongqing.getId(), warnings);
        for (com.ralrazo.CommData.WarningInfo w : warnings) {
            assertTrue(w.getColor().length() > 0);
        }
        // a city still to be located has nothing to fetch
        assertEquals(CityStore.RESULT_NOTHING, store.fetchCityWeather(ctx, "000000000", chongqing.getId(), false, info));
    }
}
