/*
 * Checks both directions of the converter by turning its wheels and reading the title and result
 * views. wheelsIn collects the wheels under gregoControl depth-first in child order, and the test
 * uses them as year, month and day. A wheel index is an offset: year index is year minus 1900, and
 * month and day start at 0. Each turn converts on a worker thread, so every turn is followed by a
 * wait on titleDate. nextBtn switches to the lunar tab, where the month wheel lists a leap month
 * right after its regular month.
 */
package com.ralrazo.UI1.tools;

import static com.ralrazo.UI1.tools.ToolsTestSupport.turn;
import static com.ralrazo.UI1.tools.ToolsTestSupport.waitFor;
import static com.ralrazo.UI1.tools.ToolsTestSupport.wheelsIn;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import thirdParty.WheelView.WheelView;

/** Life tools -> Gregorian/lunar converter: the wheels pick a date, the result row shows both. */
@RunWith(PhoneRunner.class)
public class UIGregorianLunarSwitchAtyTest {

    /**
     * Starts the screen with an explicit intent and no extras.
     */
    private UIGregorianLunarSwitchAty launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIGregorianLunarSwitchAty.class);
        // setup takes the activity through create, start and resume, so its wheels are laid out.
        return Robolectric.buildActivity(UIGregorianLunarSwitchAty.class, intent).setup().get();
    }

    private static String text(UIGregorianLunarSwitchAty aty, int id) {
        // Reads a view's text as a plain string for exact comparison.
        return ((TextView) aty.findViewById(id)).getText().toString();
    }

    @Test
    public void solarDateToLunarAndLeapLunarDateToSolar() {
        UIGregorianLunarSwitchAty aty = launch();
        List<WheelView> wheels = wheelsIn(aty.findViewById(R.id.gregoControl));
        // The first turn waits until the startup conversion has filled the title.
        waitFor(() -> text(aty, R.id.titleDate).startsWith("公元"));

        // each turn converts on a thread of its own: let one finish before the next turn
        turn(wheels.get(0), 2024 - 1900);
        // Index 124 comes from 2024 - 1900.
        waitFor(() -> text(aty, R.id.titleDate).startsWith("公元2024年"));
        // Month index 1 is the second month.
        turn(wheels.get(1), 1);
        waitFor(() -> text(aty, R.id.titleDate).contains("\n2月"));
        // Day index 9 is the 10th day.
        turn(wheels.get(2), 9);
        // The wait is on the full title, weekday included, before the result is read.
        waitFor(() -> text(aty, R.id.titleDate).equals("公元2024年\n2月10日\n星期六"));
        // The lunar result for that solar day is the first day of the first lunar month.
        assertEquals("农历2024年\n正月初一", text(aty, R.id.convertDate));

        // lunar tab: 2023 has a leap 2nd month, listed after the 2nd (index 2)
        aty.findViewById(R.id.nextBtn).performClick();
        // The title switching to the lunar prefix shows the tab change took effect.
        waitFor(() -> text(aty, R.id.titleDate).startsWith("农历"));
        // Index 123 comes from 2023 - 1900.
        turn(wheels.get(0), 2023 - 1900);
        waitFor(() -> text(aty, R.id.titleDate).startsWith("农历2023年"));
        turn(wheels.get(1), 2);
        waitFor(() -> text(aty, R.id.titleDate).contains("闰二月"));
        // Day index 0 is the first day of the leap month.
        turn(wheels.get(2), 0);
        waitFor(() -> text(aty, R.id.titleDate).equals("农历2023年\n闰二月初一"));
        // The solar result includes the weekday.
        assertEquals("公元2023年\n3月22日\n星期三", text(aty, R.id.convertDate));
    }

    @Test
    public void datesOutside1900To2099AreRefused() {
        UIGregorianLunarSwitchAty aty = launch();
        List<WheelView> wheels = wheelsIn(aty.findViewById(R.id.gregoControl));
        waitFor(() -> text(aty, R.id.titleDate).startsWith("公元"));
        // Year index 0 is 1900, the wheel's lower end.
        turn(wheels.get(0), 0);
        waitFor(() -> text(aty, R.id.titleDate).startsWith("公元1900年"));
        // January 1900 still lies in the lunar year 1899
        turn(wheels.get(1), 0);
        // The wait is on convertDate because, for a refused date, the title is emptied rather than
        // changed.
        waitFor(() -> text(aty, R.id.convertDate).equals("暂不支持该日期转换！"));
        // A refusal also clears the title.
        assertEquals("", text(aty, R.id.titleDate));
    }
}
