/*
 * Tests the yi/ji search and the wedding-day search from their life tools tiles through to the
 * results screen and the explanation screen. Each form is built from the intent a tile click
 * records. A month popup, found as the application's latest popup, is turned to February 2025 and
 * confirmed, and the results screen is built from the next started intent. Expected rows are
 * recomputed by asking the calendar API for each day's almanac and applying the same filter, so
 * the tests follow the almanac data instead of fixed dates. Tapping a row's text view opens the
 * explanation screen, whose rows after the headers are joined for comparison. The last test taps
 * every button in the month pickers' top row to check each one closes the popup.
 */
package com.ralrazo.UI1.tools;

import static com.ralrazo.UI1.tools.ToolsTestSupport.turn;
import static com.ralrazo.UI1.tools.ToolsTestSupport.wheelsIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.core.CalendarTables;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.YjcInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.huangli.UIHLiExplainAty;
import com.ralrazo.UI1.more.UILifeToolsAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import thirdParty.WheelView.WheelView;

/** Life tools -> yi/ji search and wedding days: a month's matching days, and a row's explanation. */
@RunWith(PhoneRunner.class)
public class UIYujiSeachResAtyTest {
    /**
     * Shared by the helpers: popups are looked up through this application's shadow, which returns
     * the most recent popup shown.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The screen a life-tools tile opens. */
    private <T extends Activity> T tile(int id, Class<T> cls) {
        // A new tools screen is built on each call, so one tile click never sees another tile's
        // started intent.
        UILifeToolsAty tools = Robolectric.buildActivity(UILifeToolsAty.class, new Intent(app, UILifeToolsAty.class)).setup().get();
        tools.findViewById(id).performClick();
        Intent next = shadowOf(tools).getNextStartedActivity();
        // The assertion fails early if a tile opens a different screen.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Turns the shown month picker to February 2025 and taps its ok button. */
    private void pickFebruary2025(int okId) {
        // This expects the month picker to be the latest popup; it has to have been opened just
        // before.
        PopupWindow picker = shadowOf(app).getLatestPopupWindow();
        List<WheelView> wheels = wheelsIn(picker.getContentView());
        // Index 125 comes from 2025 - 1900.
        turn(wheels.get(0), 2025 - 1900);
        // Month index 1 is February.
        turn(wheels.get(1), 1);
        // The two forms' pickers use different ok button ids, hence the parameter.
        picker.getContentView().findViewById(okId).performClick();
    }

    private UIYujiSeachResAty results(Activity form) {
        // Submitting the form records the results intent instead of launching it.
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(UIYujiSeachResAty.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UIYujiSeachResAty.class, next).setup().get();
    }

    /** February 2025's days whose yi holds the word and whose clash names neither sign, as the rows write them. */
    private String expectedDays(String word, String sign1, String sign2) {
        StringBuilder out = new StringBuilder();
        // 28 days, since February 2025 has no 29th.
        for (int d = 1; d <= 28; d++) {
            // A fresh YjcInfo for each day, so no day's almanac carries over to the next.
            YjcInfo info = new YjcInfo();
            WeatherBackgroundManager.getInstance(app).getCalendarApi().getDayAlmanac(new DateInfo(2025, 2, d), info);
            // A day is kept when its yi list holds the word and its clash text contains neither
            // sign. The first test passes "-" for both signs, so its filter is a clash text
            // without "-".
            if (info.getArrayYi().contains(word) && !info.getStrChong().contains(sign1) && !info.getStrChong().contains(sign2)) {
                // This matches the row format, for example "2025.2.5 " for the 5th.
                out.append("2025.2.").append(d).append(' ');
            }
        }
        return out.toString();
    }

    private static String shownDays(UIYujiSeachResAty aty) {
        ListView list = aty.findViewById(R.id.seach_lv);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as the convert view inflates a fresh row for each index.
            View row = list.getAdapter().getView(i, null, list);
            out.append(((TextView) row.findViewById(R.id.yiji_glrq)).getText()).append(' ');
        }
        return out.toString();
    }

    /** Taps the text view viewId of the first row; returns the explanation screen's rows "【noun】describe". */
    private String explainFirstRow(UIYujiSeachResAty aty, int viewId) {
        ListView list = aty.findViewById(R.id.seach_lv);
        // The click listener is set on the freshly inflated row's view, so clicking it starts the
        // explanation screen.
        list.getAdapter().getView(0, null, list).findViewById(viewId).performClick();
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(UIHLiExplainAty.class.getName(), next.getComponent().getClassName());
        UIHLiExplainAty explain = Robolectric.buildActivity(UIHLiExplainAty.class, next).setup().get();
        ListView rows = explain.findViewById(R.id.listview);
        StringBuilder out = new StringBuilder();
        // A ListView with headers wraps its adapter, and the wrapper's count and positions include
        // the headers, so the loop starts after them.
        for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            // Each row's text_theme holds one 【noun】 entry, so joining them gives one comparable
            // string.
            out.append(((TextView) row.findViewById(R.id.text_theme)).getText());
        }
        return out.toString();
    }

    @Test
    public void yiWordInAMonthListsItsDaysAndARowExplainsItsWords() {
        UICalendarHuLiMoreInfoAty form = tile(R.id.huli_info, UICalendarHuLiMoreInfoAty.class);
        // dateLayout opens the month picker.
        form.findViewById(R.id.dateLayout).performClick();
        pickFebruary2025(R.id.itemBtn);
        form.findViewById(R.id.word2).performClick(); // 嫁娶
        form.findViewById(R.id.btnRecod).performClick();

        UIYujiSeachResAty aty = results(form);
        // The title and month are joined with a space into one comparison.
        assertEquals("宜：嫁娶 2025-02", ((TextView) aty.findViewById(R.id.title_tv)).getText() + " "
                + ((TextView) aty.findViewById(R.id.date_tv)).getText());
        // Neither sign filter applies here; only the yi word filters the days.
        assertEquals(expectedDays("嫁娶", "-", "-"), shownDays(aty));

        // the first row's yi words, each with its explanation
        YjcInfo first = new YjcInfo();
        // The first shown day is recomputed so the expected yi words come from the same almanac
        // entry as the row.
        WeatherBackgroundManager.getInstance(app).getCalendarApi().getDayAlmanac(
                new DateInfo(2025, 2, Integer.parseInt(shownDays(aty).split(" ")[0].substring(7))), first);
        // The yi explanation lists that day's yi words in order, each in brackets.
        assertEquals("【" + String.join("】【", first.getArrayYi()) + "】", explainFirstRow(aty, R.id.yi_sha));
        // a row's 忌 label: the list of the almanac terms
        assertEquals("【" + String.join("】【", CalendarTables.almanacTerms) + "】", explainFirstRow(aty, R.id.ji_button));
    }

    @Test
    public void twoSignsAndAMonthGiveWeddingDaysClashingNeither() {
        UIWeddingDayMoreInfoAty form = tile(R.id.wedding, UIWeddingDayMoreInfoAty.class);
        form.findViewById(R.id.man_zodiac).performClick();
        // Each zodiac popup is looked up right after its field is clicked, because every click
        // shows a new popup.
        GridView signs = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.zodiac_picker);
        signs.performItemClick(null, 4, 4); // 龙
        form.findViewById(R.id.woman_zodiac).performClick();
        // This is the woman's popup, not the one fetched above.
        signs = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.zodiac_picker);
        signs.performItemClick(null, 9, 9); // 鸡
        // The form keeps the two chosen signs as strings.
        assertEquals("龙鸡", form.manShengxiao + form.womanShengxiao);
        form.findViewById(R.id.month_year).performClick();
        // This form's month picker confirms with btn_ok.
        pickFebruary2025(R.id.btn_ok);
        form.findViewById(R.id.btn_search).performClick();

        UIYujiSeachResAty aty = results(form);
        // The results are the days whose yi has 嫁娶 and whose clash names neither chosen sign.
        assertEquals(expectedDays("嫁娶", "龙", "鸡"), shownDays(aty));
        // the first row's clash: the sign it clashes with
        ListView list = aty.findViewById(R.id.seach_lv);
        // The clash text's character at index 1 is the sign.
        String chong = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.chong_sha)).getText().toString();
        // The clash explanation lists just that sign in brackets.
        assertEquals("【" + chong.substring(1, 2) + "】", explainFirstRow(aty, R.id.chong_sha));
    }

    /** Opens the form's month picker once per button of its row and taps that button: the texts of shown buttons that left it open. */
    private String deadButtons(Activity form, int field) {
        // Each pass reopens the picker, since a working button closes it. The loop ends when the
        // index reaches the number of buttons in the row.
        StringBuilder out = new StringBuilder();
        for (int i = 0; ; i++) {
            form.findViewById(field).performClick();
            PopupWindow picker = shadowOf(app).getLatestPopupWindow();
            // The button row is taken to be the popup content's first child.
            ViewGroup row = (ViewGroup) ((ViewGroup) picker.getContentView()).getChildAt(0);
            if (i == row.getChildCount()) {
                // The last opened popup is dismissed before returning, so no popup stays open.
                picker.dismiss();
                return out.toString();
            }
            TextView button = (TextView) row.getChildAt(i);
            // Hidden buttons are skipped. performClick returns true only when a click listener
            // ran, so a shown button that has a listener but leaves the popup open is recorded.
            if (button.getVisibility() == View.VISIBLE && button.performClick() && picker.isShowing()) {
                out.append(button.getText());
            }
            // The popup is dismissed every pass, so the next pass opens a fresh one.
            picker.dismiss();
        }
    }

    @Test
    public void everyButtonTheMonthPickersShowCloseThem() {
        // An empty string means no shown button left the picker open.
        assertEquals("", deadButtons(tile(R.id.wedding, UIWeddingDayMoreInfoAty.class), R.id.month_year));
        assertEquals("", deadButtons(tile(R.id.huli_info, UICalendarHuLiMoreInfoAty.class), R.id.dateLayout));
    }
}
