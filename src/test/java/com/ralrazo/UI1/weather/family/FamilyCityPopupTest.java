/*
 * Tests the family-member features for a city: FamilyCityPopup links or unlinks a member on each
 * grid tap, WeatherCityHelper picks the clothing tip's sex from the members linked to a city code,
 * and FamilyCityUploader sends the links and stores the tip it gets back. Members and links are
 * kept through FamilyCityManager, and the tests read them back from it. Every test starts from
 * reset stores with the static instance of WeatherDataStore, WeatherPoster and TokenHttpClient set
 * to null, so each builds afresh over the empty databases.
 */
package com.ralrazo.UI1.weather.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.db.FreshStores;
import com.nd.calendar.model.CityWeather;
import com.nd.calendar.model.CityWeatherEntry;
import com.nd.calendar.model.FamilyRecord;
import com.ralrazo.CommData.CityInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.detail.parse.WeatherCityHelper;
import com.ralrazo.UI1.weather.WarningFetcher;
import com.ralrazo.UI1.weather.WeatherDataStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(PhoneRunner.class)
public class FamilyCityPopupTest {

    @BeforeClass
    public static void server() throws Exception {
        // Starts the StubServer class by reflection; the upload test sends its request to it.
        Class.forName("stubserver.StubServer").getMethod("start").invoke(null);
    }

    @Before
    public void fresh() throws Exception {
        FreshStores.reset();
        // Each class must declare a static field named instance; a missing field throws
        // NoSuchFieldException and fails every test.
        for (Class<?> c : new Class<?>[] { WeatherDataStore.class, WeatherPoster.class, TokenHttpClient.class }) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Links members to Beijing in the popup and unlinks one; each tap is stored at once. */
    @Test
    public void membersAreLinkedToACityAndUnlinkedOneByOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        container.setId(R.id.family_panel_container);
        // The popup is later shown anchored on this container, which is the activity's whole
        // content.
        activity.setContentView(container);
        CityInfo beijing = new CityInfo();
        beijing.setName("北京");
        beijing.setCode("101010100");
        // Beijing is saved as a city before the popup is built for its code.
        WeatherBackgroundManager.getInstance(activity).getAlarmStore().saveCity(activity, beijing, false);

        View panel = LayoutInflater.from(activity).inflate(R.layout.v_city_family_panel, null, false);
        FamilyCityPopup popup = new FamilyCityPopup(panel, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false, activity, "101010100", new ArrayList<String>());
        // A one-element array, because the lambda can only capture an effectively final local but
        // still needs to count.
        final int[] changes = { 0 };
        popup.setListener(() -> changes[0]++);
        popup.showAtLocation(container, 0, 0, 0);
        assertTrue(popup.isShowing());

        GridView grid = panel.findViewById(R.id.family_grid);
        // The grid has one item for each entry of FamilyRelationUtil.names.
        assertEquals(FamilyRelationUtil.names.length, grid.getAdapter().getCount());
        int mum = -1;
        // Finds 老妈 by her name rather than by a fixed position in the grid.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("老妈".equals(((FamilyItem) grid.getAdapter().getItem(i)).city.getName())) {
                mum = i;
            }
        }
        grid.performItemClick(null, mum, grid.getAdapter().getItemId(mum));
        // The listener runs once per tap, and the tap is already stored when the click returns.
        assertEquals(1, changes[0]);
        List<CityWeather> linked = FamilyCityManager.getInstance(activity).loadCitiesForCode("101010100");
        assertEquals(1, linked.size());
        assertEquals("老妈", linked.get(0).getName());

        // A second tap unlinks her again; the other members of the city are not touched.
        int grandma = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("奶奶".equals(((FamilyItem) grid.getAdapter().getItem(i)).city.getName())) {
                grandma = i;
            }
        }
        // Tapping 奶奶 links her too, so two members are linked to the code.
        grid.performItemClick(null, grandma, grid.getAdapter().getItemId(grandma));
        assertEquals(2, FamilyCityManager.getInstance(activity).loadCitiesForCode("101010100").size());
        // Looks 老妈 up by name again instead of reusing the index found before.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("老妈".equals(((FamilyItem) grid.getAdapter().getItem(i)).city.getName())) {
                mum = i;
            }
        }
        // A second tap on a linked member unlinks her; 奶奶 stays, and three taps have called the
        // listener three times.
        grid.performItemClick(null, mum, grid.getAdapter().getItemId(mum));
        linked = FamilyCityManager.getInstance(activity).loadCitiesForCode("101010100");
        assertEquals(1, linked.size());
        assertEquals("奶奶", linked.get(0).getName());
        assertEquals(3, changes[0]);
    }

    /** The clothing tip's sex: a woman linked to the city picks the female tip (0), men only the male one (1), nobody 2. */
    @Test
    public void tipSexFollowsTheMembersLinkedToTheCity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FamilyCityManager members = FamilyCityManager.getInstance(activity);
        // No member linked to 101280101 gives 2; a man with sex "1" gives 1; adding a woman with
        // sex "0" gives 0 even with the man still linked.
        assertEquals(2, WeatherCityHelper.getWeatherStatus(activity, "101280101"));
        link(members, "老爸", "1");
        assertEquals(1, WeatherCityHelper.getWeatherStatus(activity, "101280101"));
        link(members, "老妈", "0");
        assertEquals(0, WeatherCityHelper.getWeatherStatus(activity, "101280101"));
        // Links made for 101280101 leave another city code at 2.
        assertEquals(2, WeatherCityHelper.getWeatherStatus(activity, "101020100"));
    }

    /** The upload (act=212, PATCH over https to the stand-in) sends Beijing with 奶奶 and stores the tip it answers. */
    @Test
    public void uploadSendsTheLinkedMembersAndStoresTheTip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CityInfo beijing = new CityInfo();
        beijing.setName("北京");
        beijing.setCode("101010100");
        WeatherBackgroundManager.getInstance(activity).getAlarmStore().saveCity(activity, beijing, false);
        FamilyCityManager members = FamilyCityManager.getInstance(activity);
        members.insertCity(new CityWeather(null, "奶奶", "", "", "", "", "0", "", "", "1"));
        CityWeatherEntry entry = new CityWeatherEntry();
        entry.setCityCode("101010100");
        // Her generated id is read back from the store, where she is the only member, and used to
        // link her to Beijing.
        entry.setMemberId(String.valueOf(members.loadAllCities().get(0).getId()));
        members.insertRelation(entry);

        // The upload returns true, sets post_familycity, and leaves one tip whose tel field holds
        // the city code and whose text names 奶奶 and Beijing.
        assertTrue(new FamilyCityUploader(activity).postFamilyCities());
        assertTrue(ConfigHelper.getInstance(activity).getBoolean("post_familycity", false));
        List<FamilyRecord> tips = WeatherDataStore.getInstance(activity).queryAll();
        assertEquals(1, tips.size());
        assertEquals("101010100", tips.get(0).getTel());
        assertTrue(tips.get(0).getName(), tips.get(0).getName().contains("奶奶所在的北京今天"));
        // The stored text must also parse with WarningFetcher.parseTip.
        assertNotNull(WarningFetcher.parseTip(tips.get(0).getName())); // as the tip list reads it
    }

    /**
     * Adds a member with the given name and sex, then links each stored member with that name to
     * 101280101.
     */
    private static void link(FamilyCityManager members, String name, String sex) {
        members.insertCity(new CityWeather(null, name, "", "", "", "", sex, "", "", "1"));
        for (CityWeather member : members.loadAllCities()) {
            if (name.equals(member.getName())) {
                CityWeatherEntry entry = new CityWeatherEntry();
                entry.setCityCode("101280101");
                entry.setMemberId(String.valueOf(member.getId()));
                members.insertRelation(entry);
            }
        }
    }
}
