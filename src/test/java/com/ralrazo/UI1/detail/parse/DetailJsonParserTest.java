/*
 * Checks DetailJsonParser.parsePmInfo against JSON built from a fixed item template. Two items
 * must parse into two pages, and the header getters must return the weather block's temp and
 * climatic and the background URL. An item missing its pm10 key must make the whole result null.
 */
package com.ralrazo.UI1.detail.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralrazo.UI1.detail.pm.PmData;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(PhoneRunner.class)
public class DetailJsonParserTest {

    /**
     * Holds all nine item keys, with %s for airQuality and title, so each test varies only those
     * two fields.
     */
    private static final String ITEM = "{\"airQuality\":\"%s\",\"color\":\"#ff9900\",\"pm2.5\":\"75\",\"pm10\":\"98\","
            + "\"SO2\":\"9\",\"NO2\":\"40\",\"title\":\"%s\",\"text\":\"少外出\",\"publish\":\"08:00\"}";

    private static String pm(String items) {
        return "{\"id\":\"101010100\",\"weather\":{\"cityName\":\"北京\",\"climatic\":\"多云\",\"temp\":\"23\"},"
                + "\"background\":\"http://weather.example/img/pm.jpg\",\"items\":[" + items + "]}";
    }

    /** Air quality (cAct=3): one page per item under the city's weather and the header picture. */
    @Test
    public void pmDetailGivesPagesUnderTheCitysWeather() {
        // The first item's airQuality is "110" and the second's is "60", with titles 今天 and 明天.
        PmData data = DetailJsonParser.parsePmInfo(RuntimeEnvironment.getApplication(),
                pm(String.format(ITEM, "110", "今天") + "," + String.format(ITEM, "60", "明天")));
        assertEquals(2, data.getItems().size());
        assertEquals("明天", data.getItems().get(1).title);
        // The getter names do not match their sources: value gives temp, level gives climatic, and
        // update time gives the background URL.
        assertEquals("23", data.getPmValue());
        assertEquals("多云", data.getPmLevel());
        assertEquals("http://weather.example/img/pm.jpg", data.getPmUpdateTime());
        // An item without one of its nine keys discards the whole answer.
        assertNull(DetailJsonParser.parsePmInfo(RuntimeEnvironment.getApplication(),
                pm(String.format(ITEM, "110", "今天").replace("\"pm10\":\"98\",", ""))));
    }
}
