/*
 * Covers the taps on a day page's term rows. explained taps a value view, asserts that the
 * explanation screen was started, and builds that screen from the intent. It then returns the
 * screen's title, followed by the theme and intro of each list row, joined by " | ". The test
 * selects a fixed date and checks the two term rows.
 */
package com.ralrazo.UI1.huangli;

import static com.ralrazo.UI1.huangli.HuangLiTestSupport.idle;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.launchTab;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ralrazo.CommData.DateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;

/** Day page -> a term row (彭祖百忌, 建除十二神): the explanation screen lists that term's explanations. */
@RunWith(PhoneRunner.class)
public class UIHLiExplainAtyTest {

    private static String explained(UICalendarHuLiInfoAty tab, int valueId) {
        tab.dayPagerHelper.getCurrentPage().rootView.findViewById(valueId).performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(UIHLiExplainAty.class.getName(), next.getComponent().getClassName());
        // Nothing is idled before reading, so the list must be filled during setup.
        UIHLiExplainAty aty = Robolectric.buildActivity(UIHLiExplainAty.class, next).setup().get();
        ListView list = aty.findViewById(R.id.listview);
        StringBuilder out = new StringBuilder(text(aty.getWindow().getDecorView(), R.id.textview_title));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row comes from getView with a null convertView, so it is freshly inflated and
            // does not depend on the ListView having laid out its children.
            View row = list.getAdapter().getView(i, null, list);
            out.append(" | ").append(text(row, R.id.text_theme)).append(text(row, R.id.text_intro));
        }
        return out.toString();
    }

    @Test
    public void termRowsOpenTheirExplanations() throws Exception {
        UICalendarHuLiInfoAty tab = launchTab();
        // 2025-01-28: 丁酉日, officer 成
        tab.selectDate(new DateInfo(2025, 1, 28));
        idle(1500);
        // The two rows follow the day's stem and branch, in that order.
        assertEquals("彭祖百忌 | 【丁】逢丁日剃头，犯之不吉。 | 【酉】逢酉日宴客，犯之不吉。", explained(tab, R.id.hl_day_pen_zu_text));
        assertEquals("建除十二神 | 【成日】成日为成就之日，诸事皆宜。", explained(tab, R.id.hl_day_jian_chu_text));
    }
}
