/*
 * Covers the screen that lists all of a day's yi and ji words by category. The start-up config is
 * loaded first, then a fixed date is selected and the "..." chip on the day page is tapped. The
 * screen is built from the intent, and helpers read the page currently in view: shownPage finds it
 * by scroll position, groups reads each category's title and its grid adapter's items, and
 * categoryAds collects the visible ad titles. The yi page is checked first; a tap on the ji button
 * switches the same pager page to the ji words, which are checked next.
 */
package com.ralrazo.UI1.huangli;

import static com.ralrazo.UI1.huangli.HuangLiTestSupport.idle;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.launchTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HuangLiInfo;
import com.ralrazo.UI1.AppConfigLoader;
import com.ralrazo.UI1.huangli.hlAll.UICalendarHuLiAllAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

/** Day page "..." -> all the day's yi (then ji) words in their categories (UICalendarHuLiAllAty). */
@RunWith(PhoneRunner.class)
public class UICalendarHuLiAllAtyTest {

    /**
     * This is a depth-first search where the first TextView whose text matches exactly wins, so a
     * duplicate text later in the tree is never reached.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The instanceof test sits in the loop condition, so a plain view skips the loop without a
        // failing cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The page in view is the child whose left edge equals the pager's scrollX. If none lines up
     * exactly, for example mid-scroll, this returns null and the callers throw.
     */
    private static View shownPage(UICalendarHuLiAllAty aty) {
        ViewGroup pager = aty.findViewById(R.id.hlview_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The shown page's categories: "title: word word | ...". */
    private static String groups(UICalendarHuLiAllAty aty) {
        View page = shownPage(aty);
        StringBuilder out = new StringBuilder();
        ViewGroup categories = page.findViewById(R.id.category_container);
        for (int i = 0; i < categories.getChildCount(); i++) {
            View category = categories.getChildAt(i);
            out.append(((TextView) category.findViewById(R.id.classfication_type)).getText()).append(':');
            GridView grid = category.findViewById(R.id.hl_yiji_grid);
            // The items are read from the adapter, not from the grid's child views, because a
            // GridView only creates views for rows it has laid out.
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                out.append(' ').append(((HuangLiInfo) grid.getAdapter().getItem(j)).getTitle());
            }
            // Every category ends with " | ", so the expected string ends with it too, for example
            // "祭祀类: 祭祀 祈福 | ".
            out.append(" | ");
        }
        return out.toString();
    }

    /** The shown page's visible category ad titles. */
    private static String categoryAds(UICalendarHuLiAllAty aty) {
        ViewGroup categories = shownPage(aty).findViewById(R.id.category_container);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < categories.getChildCount(); i++) {
            // Only categories whose ad layout is VISIBLE add a title; each added title is followed
            // by a space.
            if (categories.getChildAt(i).findViewById(R.id.ad_layout).getVisibility() == View.VISIBLE) {
                out.append(((TextView) categories.getChildAt(i).findViewById(R.id.ad_title)).getText()).append(' ');
            }
        }
        return out.toString();
    }

    @Test
    public void dotsOpenTheDaysWordsByCategory() throws Exception {
        UICalendarHuLiInfoAty tab = launchTab();
        // the start-up config (act=104) brings the category ads (place 211)
        Thread config = new Thread(() -> new AppConfigLoader(RuntimeEnvironment.getApplication()).loadConfig());
        config.start();
        config.join();
        // 2025-01-28, 丁酉日 of the 丑 month: its officer 成 has 12 yi words, so the page shows 7 and "..."
        tab.selectDate(new DateInfo(2025, 1, 28));
        idle(1500);
        View page = tab.dayPagerHelper.getCurrentPage().rootView;
        // The "..." chip is searched for only inside the yi rows, so a "..." in another block
        // cannot be taken.
        withText(page.findViewById(R.id.hl_day_basic_yi), "...").performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(UICalendarHuLiAllAty.class.getName(), next.getComponent().getClassName());

        UICalendarHuLiAllAty aty = Robolectric.buildActivity(UICalendarHuLiAllAty.class, next).setup().get();
        idle(1000);
        // The header pads the month and day with zeros and separates them with dots, unlike the
        // page's unpadded DateInfo fields.
        assertEquals("2025.01.28", ((TextView) aty.findViewById(R.id.huanglitext)).getText().toString());
        assertEquals("生活类: 入学 出行 | 婚嫁类: 嫁娶 纳采 | 工商类: 开市 交易 立券 | 建筑类: 入宅 上梁 移徙 | 祭祀类: 祭祀 祈福 | ",
                groups(aty));
        // 婚嫁 (2) for yi and 建筑 (5) for both carry their ad
        assertEquals("婚嫁吉日一键查 装修入宅选吉日 ", categoryAds(aty));
        // 忌: 成's 词讼, and the taboos of 丁 (剃头) and 酉 (会友)
        shownPage(aty).findViewById(R.id.jibuttongroup).performClick();
        // groups is read again after the tap, so it reflects whatever the ji button left in view.
        assertEquals("生活类: 剃头 会友 | 其他类: 词讼 | ", groups(aty));
    }
}
