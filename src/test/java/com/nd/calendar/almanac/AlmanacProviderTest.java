/*
 * Runs AlmanacProvider's queries, through the CalendarApi interface, against the bundled almanac
 * database, which is imported from a raw resource before each test. It covers full day pages for
 * two dates, searches for days good for a word and for weddings, term explanations, and city
 * lookups. Every expected value is fixed data from that resource, so changing the resource means
 * changing these assertions.
 */
package com.nd.calendar.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.calendar.db.SqliteDbConnection;
import com.ralrazo.CommData.CityStruct;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HuangLiExplainInfo;
import com.ralrazo.CommData.YjcInfo;
import com.nd.calendar.R;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

/** The almanac screens' queries over the bundled database, opened as WeatherBackgroundManager opens it. */
@RunWith(PhoneRunner.class)
public class AlmanacProviderTest {
    /**
     * Declared as the interface, so the tests use only CalendarApi methods.
     */
    private CalendarApi almanac;

    @Before
    public void openBundledDatabase() {
        Context ctx = RuntimeEnvironment.getApplication();
        SqliteDbConnection db = new SqliteDbConnection(ctx);
        // Asserting the import makes a failed import stop the test here rather than inside a
        // query.
        assertTrue(db.importStream(ctx.getResources().openRawResource(R.raw.almanac_notify_center_zh_cn), "CustomResult.db", 0x21));
        almanac = new AlmanacProvider();
        almanac.init(db);
    }

    @Test
    public void dayAlmanac() {
        // 2024-02-10: 甲辰 day of the 丙寅 month, 满 officer, 金匮 yellow-path day
        YjcInfo info = new YjcInfo();
        assertTrue(almanac.getDayAlmanac(new DateInfo(2024, 2, 10), info));
        assertEquals("甲辰年  丙寅月  甲辰日", info.getStrChineseEra());
        assertEquals("冲狗(辰戌相冲)", info.getStrChong());
        assertEquals("满日", info.getStrJianChu());
        assertEquals("祭祀 祈福 开市 交易 立券 纳财", info.getStrYi());
        assertEquals("栽种 安葬 上任 求医 开仓 哭泣", info.getStrJi());
        assertEquals("甲不开仓 辰不哭泣", info.getStrPenZu());
        assertEquals("东北", info.getStrCaiShen());
        assertEquals("金匮", info.getStrJiSheng());
        assertEquals("占门栖", info.getStrTaiSheng());
        // The next solar term is 9 days away: 2024-02-10 plus 9 days is 2024-02-19.
        assertEquals("9天后  雨水", info.getStrJieQi());
        assertTrue(info.getStrNoliInfo().startsWith("正月("));
        // There are twelve entries, one per double hour, and index 4 holds 戊辰 marked 吉.
        assertEquals(12, info.getArrayJiXiong().size());
        assertEquals("戊辰 吉", info.getArrayJiXiong().get(4));
        assertEquals("甲子", info.getArrayJiXHours()[0]);
        assertEquals("东北", almanac.getGodDirections(new DateInfo(2024, 2, 10)).getStrCaiShen());
    }

    @Test
    public void daysGoodForAWordMatchTheirDayPages() {
        Vector<YjcInfo> infos = new Vector<YjcInfo>();
        Vector<DateInfo> dates = new Vector<DateInfo>();
        // The call returns the count and fills infos and dates in parallel.
        int n = almanac.findDaysInRange(new DateInfo(2024, 3, 1), new DateInfo(2024, 3, 31), "开市", true, infos, dates);
        int expected = 0;
        // The expected days are recomputed by calling getYiJi for each March day. So the count
        // must match day by day, and every matching day must appear in dates.
        for (int d = 1; d <= 31; d++) {
            YjcInfo day = new YjcInfo();
            almanac.getYiJi(new DateInfo(2024, 3, d), day);
            if (day.getArrayYi().contains("开市")) {
                expected++;
                assertTrue(containsDay(dates, d));
            }
        }
        // Guards against a pass where the search and the recount both find nothing.
        assertTrue(expected > 0);
        assertEquals(expected, n);
        // a one-day range checks that day
        assertEquals(1, almanac.findDaysInRange(new DateInfo(2024, 2, 10), new DateInfo(2024, 2, 10), "开市", true,
                new Vector<YjcInfo>(), new Vector<DateInfo>()));
    }

    @Test
    public void weddingDaysAvoidBothSigns() {
        Vector<YjcInfo> infos = new Vector<YjcInfo>();
        Vector<DateInfo> dates = new Vector<DateInfo>();
        // Every day found must allow 嫁娶, and its clash text must name neither sign.
        almanac.getWeddingDays(new DateInfo(2024, 5, 1), new DateInfo(2024, 5, 31), "狗", "鸡", infos, dates);
        assertFalse(infos.isEmpty());
        for (YjcInfo info : infos) {
            assertTrue(info.getArrayYi().contains("嫁娶"));
            assertFalse(info.getStrChong().contains("狗") || info.getStrChong().contains("鸡"));
        }
    }

    @Test
    public void explainTerms() {
        HuangLiExplainInfo info = new HuangLiExplainInfo();
        // The word is padded with spaces and is still found, so the lookup ignores surrounding
        // spaces.
        assertTrue(almanac.getExplain(0, " 嫁娶 ", info));
        assertEquals("结婚", info.getModernName());
        assertFalse(almanac.getExplain(0, "没有的词", new HuangLiExplainInfo()));
        Vector<HuangLiExplainInfo> list = new Vector<HuangLiExplainInfo>();
        // Type 5 splits the two phrases on the space and returns them in order.
        assertTrue(almanac.getExplains(5, "甲不开仓 辰不哭泣", list));
        assertEquals("甲不开仓", list.get(0).getOrigName());
        assertEquals("辰不哭泣", list.get(1).getOrigName());
        list.clear();
        // The first comma-separated term, 一九, is explained under the noun 九九天.
        assertTrue(almanac.getExplains(9, "一九,元宵节", list));
        assertEquals("九九天", list.get(0).getNoun());
        list.clear();
        // The "6天后" day-count prefix and the trailing space are passed over, and 冬至 is found.
        assertTrue(almanac.getExplains(9, "6天后 冬至 ", list)); // the day page's 节气/节日 row
        assertEquals("冬至", list.get(0).getNoun());
        Vector<String> words = new Vector<String>();
        // The word list is expected to be longer than 20, starting with 出行.
        assertTrue(almanac.getYijiWords(words) > 20);
        assertEquals("出行", words.get(0));
    }

    @Test
    public void searchCitiesByName() {
        Vector<CityStruct> found = new Vector<CityStruct>();
        // 州 matches inside names, so several cities come back, 广州 among them.
        assertTrue(almanac.findCitiesByName("州", found) > 3);
        CityStruct guangzhou = null;
        for (CityStruct c : found) {
            if ("广州".equals(c.getName())) {
                guangzhou = c;
            }
        }
        // If 广州 was not found, guangzhou is still null and this line throws.
        assertEquals("广东", guangzhou.getProvName());
        assertEquals("101280101", guangzhou.getCode());
        Vector<CityStruct> districts = new Vector<CityStruct>();
        // Looking up a city code lists the city itself first, then its districts.
        almanac.findCitiesInFile(guangzhou.getCode(), districts);
        assertEquals("广州", districts.get(0).getName());
        assertEquals("番禺", districts.get(1).getName());
        assertEquals(1, almanac.findDistrictCities("海淀", new Vector<CityStruct>()));
        // A blank name matches no city.
        assertEquals(0, almanac.findCitiesByName(" ", new Vector<CityStruct>()));
        Vector<CityStruct> provinces = new Vector<CityStruct>();
        // With a null second argument, 34 entries are added to provinces and counted.
        assertEquals(34, almanac.getCitiesByFlags(provinces, null));
    }

    /**
     * Matches March only, because it serves just the March search test.
     */
    private static boolean containsDay(Vector<DateInfo> dates, int day) {
        for (DateInfo d : dates) {
            if (d.month == 3 && d.day == day) {
                return true;
            }
        }
        return false;
    }

    /**
     * Covers a day in the 亥 month whose day branch is 寅; its black-path god should be 天牢.
     */
    @Test
    public void dayInTheHaiMonthWithALowDayBranchShowsItsDayGod() {
        // 2024-11-10: 戊寅 day of the 乙亥 month, a 天牢 black-path day
        YjcInfo info = new YjcInfo();
        assertTrue(almanac.getDayAlmanac(new DateInfo(2024, 11, 10), info));
        assertEquals("甲辰年  乙亥月  戊寅日", info.getStrChineseEra());
        assertEquals("天牢", info.getStrXiongSheng());
    }
}
