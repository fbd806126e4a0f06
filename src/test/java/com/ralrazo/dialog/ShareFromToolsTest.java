/*
 * Opens the wealthy-direction tool for a fixed date, taps its share button, and checks that the
 * popup it shows is a SharePopupWindow. The popup's share text must name the wealth god's
 * direction that the calendar API gives for today.
 */
package com.ralrazo.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.PopupWindow;

import com.nd.android.snsshare.SharePopupWindow;
import com.nd.calendar.almanac2.CalendarUtil;
import com.ralrazo.CommData.YjcInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.R;
import com.ralrazo.UI1.tools.UIWealthyDirectionAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Sharing from the app: the wealthy-direction tool's share button opens the share popup with today's gods. */
@RunWith(PhoneRunner.class)
public class ShareFromToolsTest {

    @Test
    public void shareButtonOpensThePopupWithTodaysDirections() {
        Application app = RuntimeEnvironment.getApplication();
        UIWealthyDirectionAty aty = Robolectric.buildActivity(UIWealthyDirectionAty.class,
                UIWealthyDirectionAty.createIntent(app, "2025-01-29")).setup().get();

        // btn_refresh is the button that opens the share popup in this activity.
        aty.findViewById(R.id.btn_refresh).performClick();
        // Running the main looper 100 ms ahead lets delayed posts, such as showing the popup, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup instanceof SharePopupWindow);
        // The expected direction comes from the same calendar API, for today's date.
        YjcInfo gods = WeatherBackgroundManager.getInstance(app).getCalendarApi()
                .getGodDirections(CalendarUtil.getToday());
        String text = ((SharePopupWindow) popup).shareContent.text;
        assertTrue(text, text.contains("今日吉神方位：财神在" + gods.getStrCaiShen() + "，"));
    }
}
