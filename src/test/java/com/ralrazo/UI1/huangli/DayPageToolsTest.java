/*
 * Covers two taps on the day page. The tile helper searches the tree depth-first for a tool title
 * with the given text, then climbs to the first ancestor that has a click listener, which is the
 * tappable tile. Tapping the shichen tile must start its screen. That screen is then built from
 * the captured intent and compared with CalendarUtil's hour list for the page's day. Tapping the
 * day ad's image must start the web view, with the page's date in its URL.
 */
package com.ralrazo.UI1.huangli;

import static com.ralrazo.UI1.huangli.HuangLiTestSupport.idle;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.launchTab;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.text;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.calendar.almanac2.CalendarUtil;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.UI1.tools.UIHLShichenJixiongAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;

/** Day page tools grid (act=301) -> 时辰吉凶 through ActionUrlRouter: the 12 shichen of the page's day. */
@RunWith(PhoneRunner.class)
public class DayPageToolsTest {

    /**
     * The climb assumes some ancestor has a click listener; if none does, it runs off the top of
     * the tree and throws.
     */
    private static View tile(View v, String title) {
        // contentEquals compares against the CharSequence directly, so styled text matches without
        // calling toString.
        if (v.getId() == R.id.hl_tool_title && title.contentEquals(((TextView) v).getText())) {
            while (!v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            return v;
        }
        // Children are searched in order and the first match wins. Null means no tile has that
        // title, and the caller's performClick would then throw.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tile(((ViewGroup) v).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void shichenTileOpensTheDaysTwelveHours() throws Exception {
        UICalendarHuLiInfoAty tab = launchTab();
        HuangLiInfoView page = tab.dayPagerHelper.getCurrentPage();
        tile(page.rootView, "时辰吉凶").performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(UIHLShichenJixiongAty.class.getName(), next.getComponent().getClassName());

        // Building the screen from the captured intent gives it exactly the extras the tab sent;
        // setup drives it through create, start and resume.
        UIHLShichenJixiongAty aty = Robolectric.buildActivity(UIHLShichenJixiongAty.class, next).setup().get();
        idle(1000);
        View root = aty.getWindow().getDecorView();
        DateInfo day = page.date;
        assertEquals(day.year + "年" + day.month + "月" + day.day + "日", text(root, R.id.shichen_date));
        StringBuilder pillars = new StringBuilder();
        // The expectation comes from the same chain the page uses: the almanac date of the day,
        // then its day start, then the luck list. Only the first two characters of each entry are
        // kept, each followed by a space, matching the trailing space texts() adds after every
        // title.
        for (String hour : CalendarUtil.getInstance().getShichenLuck(
                CalendarUtil.getInstance().getDayStart(CalendarUtil.getInstance().getHuangLiDate(day))) /* from 23:00, the next day's */) {
            pillars.append(hour.substring(0, 2)).append(' ');
        }
        assertEquals(pillars.toString(), texts(root, R.id.item_title));
    }

    @Test
    public void dayAdTapOpensItsPage() throws Exception {
        UICalendarHuLiInfoAty tab = launchTab();
        HuangLiInfoView page = tab.dayPagerHelper.getCurrentPage();
        // The image is looked up inside the ad container, so an ad_image elsewhere on the page is
        // not taken.
        page.rootView.findViewById(R.id.hl_day_ad_container_view).findViewById(R.id.ad_image).performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        org.junit.Assert.assertNotNull(next);
        assertEquals(com.ralrazo.scenelib.activity.web.WebViewActivityForJS.class.getName(), next.getComponent().getClassName());
        DateInfo day = page.date;
        // %02d pads the month and day, so 2025-1-8 must appear as "date=2025-01-08" even though
        // the page's fields are unpadded.
        org.junit.Assert.assertTrue(next.getStringExtra("URL").contains(String.format("date=%d-%02d-%02d", day.year, day.month, day.day)));
    }
}
