/*
 * Covers the screen opened by a yi chip. The first test taps the first chip on today's page and
 * checks the word and its description. It then steps a Calendar one day at a time from the page's
 * date, querying getDayAlmanac, until a day's yi list holds the word. That day must be the first
 * of the ten listed rows. The second test opens the same screen and taps its second ad, which must
 * start the web view.
 */
package com.ralrazo.UI1.huangli;

import static com.ralrazo.UI1.huangli.HuangLiTestSupport.idle;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.launchTab;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.text;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.YjcInfo;
import com.ralrazo.Control.WeatherBackgroundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;

import java.util.Calendar;

/** Day page -> a yi chip: the word's explanation and the next days that carry it. */
@RunWith(PhoneRunner.class)
public class UIHLiYiJiAtyTest {

    @Test
    public void yiChipListsTheNextDaysCarryingTheWord() throws Exception {
        UICalendarHuLiInfoAty tab = launchTab();
        HuangLiInfoView page = tab.dayPagerHelper.getCurrentPage();
        ViewGroup yiRows = page.rootView.findViewById(R.id.hl_day_basic_yi);
        // Takes the first chip of the first row, so this requires today's page to show at least
        // one yi word.
        TextView chip = (TextView) ((ViewGroup) yiRows.getChildAt(0)).getChildAt(0);
        String word = chip.getText().toString();
        chip.performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(UIHLiYiJiAty.class.getName(), next.getComponent().getClassName());

        UIHLiYiJiAty aty = Robolectric.buildActivity(UIHLiYiJiAty.class, next).setup().get();
        idle(1500);
        View root = aty.getWindow().getDecorView();
        assertEquals(word, text(root, R.id.textview_event_title));
        assertTrue(text(root, R.id.textView_Describe).length() > 0);

        // the first row is the first day after the page's day whose yi list holds the word
        Calendar c = Calendar.getInstance();
        c.setTime(page.date.toDate());
        YjcInfo info;
        // The day is advanced before the first check, so the page's own day is never a candidate.
        // The loop has no bound and ends only when some later day's yi list contains the word.
        do {
            c.add(Calendar.DAY_OF_YEAR, 1);
            info = new YjcInfo();
            WeatherBackgroundManager.getInstance(aty).getCalendarApi().getDayAlmanac(new DateInfo(c.getTime()), info);
        } while (!info.getArrayYi().contains(word));
        // trim drops the trailing space texts() adds after the last date, so the split yields
        // exactly the row dates.
        String[] rows = texts(root.findViewById(R.id.llContainer), R.id.hl_yiji_row_date).trim().split(" ");
        assertEquals(10, rows.length);
        // Calendar.MONTH counts from zero, hence the +1. Any leading four-digit year and hyphen
        // are removed, so a row such as "2025-2-9" compares as "2-9" with a Calendar set to
        // February 9.
        assertEquals((c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH), rows[0].replaceFirst("^\\d{4}-", ""));
    }

    @Test
    public void secondAdTapOpensItsPage() throws Exception {
        UICalendarHuLiInfoAty tab = launchTab();
        ViewGroup yiRows = tab.dayPagerHelper.getCurrentPage().rootView.findViewById(R.id.hl_day_basic_yi);
        ((ViewGroup) yiRows.getChildAt(0)).getChildAt(0).performClick();
        // The intent from the tap goes straight into the builder, so if nothing was started, the
        // build fails here.
        UIHLiYiJiAty aty = Robolectric.buildActivity(UIHLiYiJiAty.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        idle(1500);
        // The second ad is found through the screen's own secondAdContainer field, not by
        // searching the window.
        aty.secondAdContainer.findViewById(R.id.ad_image).performClick();
        Intent page = shadowOf(aty).getNextStartedActivity();
        org.junit.Assert.assertNotNull(page);
        assertEquals(com.ralrazo.scenelib.activity.web.WebViewActivityForJS.class.getName(), page.getComponent().getClassName());
    }
}
