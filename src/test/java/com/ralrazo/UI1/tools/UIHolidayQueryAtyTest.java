/*
 * Covers the holiday query form and its detail list. The first test picks a year by stem-branch
 * name and a solar term from two popup pickers, reads the resulting date, then opens the detail
 * screen with "all", which receives the year as an int extra. The detail screen fills its list off
 * the main thread, so each test waits for an adapter before reading rows. Rows are CityInfoBean,
 * and the two fields change roles: in the year list cityCode holds the name and cityName the date,
 * while in a single festival's list cityCode holds the date. The last test shows a year beyond the
 * tables gives the not-found text.
 */
package com.ralrazo.UI1.tools;

import static com.ralrazo.UI1.tools.ToolsTestSupport.turn;
import static com.ralrazo.UI1.tools.ToolsTestSupport.waitFor;
import static com.ralrazo.UI1.tools.ToolsTestSupport.wheelsIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrazo.Control.CityInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import thirdParty.WheelView.WheelView;

/** Life tools -> holiday query: a year by its stem-branch name, a solar term (shown in the field), then the year's full list. */
@RunWith(PhoneRunner.class)
public class UIHolidayQueryAtyTest {

    @Test
    public void ganzhiYearAndTermGiveItsDateAndAllListsTheYear() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIHolidayQueryAty.class);
        // Built with an explicit intent and no extras.
        UIHolidayQueryAty aty = Robolectric.buildActivity(UIHolidayQueryAty.class, intent).setup().get();

        // by_lunar switches the year field to stem-branch names, which the year picker then
        // offers.
        aty.findViewById(R.id.by_lunar).performClick();
        aty.findViewById(R.id.holiday_select_year).performClick();
        // The picker's wheels are looked up in its popup content, not in the activity.
        List<WheelView> year = wheelsIn(aty.lunarPicker.getContentView());
        turn(year.get(0), 41); // 乙巳 (the 42nd of the cycle): the one nearest now is 2025
        aty.lunarPicker.getContentView().findViewById(R.id.pick_ok).performClick();
        // Confirming writes the chosen name into the year field.
        assertEquals("乙巳", ((TextView) aty.findViewById(R.id.query_by_year)).getText().toString());

        aty.findViewById(R.id.holiday_select_lunar).performClick();
        // The term picker has two wheels, a category and an item within it.
        List<WheelView> term = wheelsIn(aty.termPicker.getContentView());
        turn(term.get(0), 1); // solar terms
        turn(term.get(1), 4); // 清明
        aty.termPicker.getContentView().findViewById(R.id.term_pick_ok).performClick();
        assertEquals("清明", ((TextView) aty.findViewById(R.id.query_by_lunar)).getText().toString());
        // The date is the term's day in the year that matches the stem-branch name, followed by
        // the weekday.
        assertEquals("2025年04月04日  周五", ((TextView) aty.findViewById(R.id.holiday_query_date)).getText().toString());

        // "所有" festivals of that year -> the detail screen lists them by date
        aty.findViewById(R.id.holiday_select_lunar).performClick();
        // term_to_all starts the detail screen instead of filling the form.
        aty.termPicker.getContentView().findViewById(R.id.term_to_all).performClick();
        Intent detail = shadowOf(aty).getNextStartedActivity();
        assertEquals(UIHolidayDetailAty.class.getName(), detail.getComponent().getClassName());
        // The stem-branch choice has been turned into the numeric year 2025 for the detail screen.
        assertEquals(2025, detail.getIntExtra("year", -1));

        UIHolidayDetailAty list = Robolectric.buildActivity(UIHolidayDetailAty.class, detail).setup().get();
        ListView rows = list.findViewById(R.id.holidayList);
        // The adapter is only set once the worker has built the rows.
        waitFor(() -> rows.getAdapter() != null);
        CityInfoBean first = (CityInfoBean) rows.getAdapter().getItem(0);
        // Here the row's cityCode is the festival name and cityName its date.
        assertEquals("元旦 2025-01-01", first.cityCode + " " + first.cityName);
        CityInfoBean last = (CityInfoBean) rows.getAdapter().getItem(rows.getAdapter().getCount() - 1);
        // the lunar year 2025 ends on its eve in February 2026
        assertEquals("除夕 2026-02-16", last.cityCode + " " + last.cityName);
    }

    @Test
    public void oneFestivalOverAllYears() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIHolidayDetailAty.class);
        // A named festival with group 0 lists that festival across all years instead of one year's
        // festivals.
        intent.putExtra("info", "中秋节");
        intent.putExtra("group", 0);
        UIHolidayDetailAty list = Robolectric.buildActivity(UIHolidayDetailAty.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.holidayList);
        waitFor(() -> rows.getAdapter() != null);
        // 200 years with a note above and below naming the range
        assertEquals(202, rows.getAdapter().getCount());
        // Row 0 is the range note, rendered as a plain text view.
        assertEquals("暂时只提供1900之后的数据!", ((TextView) rows.getAdapter().getView(0, null, rows)).getText().toString());
        // 1 skips the note, and 124 = 2024 - 1900 reaches that year's row.
        CityInfoBean y2024 = (CityInfoBean) rows.getAdapter().getItem(1 + 124);
        // In this list cityCode holds the date.
        assertEquals("2024-09-17", y2024.cityCode);
    }

    @Test
    public void aYearPastTheTablesFindsNothingRatherThanBeforeYear4() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIHolidayQueryAty.class);
        // Starts in the form's default mode, where the festival queried is 春节.
        UIHolidayQueryAty aty = Robolectric.buildActivity(UIHolidayQueryAty.class, intent).setup().get();
        aty.findViewById(R.id.holiday_select_year).performClick();
        aty.yearPicker.setValue(3026); // the picker's wheels run to 9999; the lunar tables end in 2100
        aty.yearPicker.getContentView().findViewById(R.id.pick_ok).performClick();
        aty.findViewById(R.id.holiday_query).performClick(); // 春节 in 3026
        // The query reports nothing found rather than returning a wrong year's date.
        assertEquals("未找到节日信息！", ((TextView) aty.findViewById(R.id.result_text)).getText().toString());
    }
}
