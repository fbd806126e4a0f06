/*
 * Checks the day page's fortune card in two phases within one test. With the stores reset, a tap
 * on the card starts the personal-info screen, and its intent carries the page's day offset. A
 * host person is then saved and a login is started, and the test polls until the login manager
 * reports a positive id. A freshly launched tab must then show the fortune content, headed by the
 * page's date, and a tap on the card now starts the fortune main screen with type 0. After each
 * test the sign-out clears the login.
 */
package com.ralrazo.UI1.huangli;

import static com.ralrazo.UI1.huangli.HuangLiTestSupport.idle;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.launchTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.CommData.fortune.PeopleInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.R;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.ui.fortune.FortuneJobsTest;
import com.ralrazo.ui.fortune.UIFortuneMainAty;
import com.ralrazo.ui.fortune.UIPersonalInfoAty;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

/** The day page's fortune card: the profile first; signed in with a profile, the day's stars and the fortune screen. */
@RunWith(PhoneRunner.class)
public class DayPageFortuneCardTest {

    /**
     * JUnit runs this after each test, whether it passed or failed, so the login made below does
     * not carry into later tests of the run.
     */
    @After
    public void signOut() throws Exception {
        com.ralrazo.scenelib.ScenePostActivityTest.signOut();
    }

    @Test
    public void cardOpensTheProfileFirstThenTheSignedInUsersFortune() throws Exception {
        // Resets the stores before the first tap, so that tap meets the state the first assertion
        // expects, whatever an earlier test left behind.
        com.nd.calendar.db.FreshStores.reset();
        UICalendarHuLiInfoAty tab = launchTab();
        HuangLiInfoView page = tab.dayPagerHelper.getCurrentPage();
        page.rootView.findViewById(R.id.hl_day_fortune_view).performClick();
        // Robolectric's getNextStartedActivity takes the recorded intent off its queue, so the
        // call after the second tap sees only that tap's intent.
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(UIPersonalInfoAty.class.getName(), next.getComponent().getClassName());
        // after the profile is saved that screen opens the fortune of the page's day (0: today)
        assertEquals(0, next.getIntExtra("finish_start_cls_date_diff", -1));

        Context app = RuntimeEnvironment.getApplication();
        PeopleInfo me = FortuneJobsTest.hostPerson("李-四", 1990);
        // The save's boolean result is asserted, so a failed save fails here rather than later as
        // a card without content.
        assertTrue(WeatherBackgroundManager.getInstance(app).getFortuneManager().saveHostPerson(me));
        LoginManager.getInstance(app).login(app, null, false);
        // Polls at most 100 times, with 100 ms of app time each (about 10 s), until the logged-in
        // id is positive. If the id never turns positive, the loop just ends and the later
        // assertions decide the outcome.
        for (int i = 0; i < 100 && LoginManager.getInstance(app).getLoggedInId() <= 0; i++) {
            idle(100);
        }
        // A new tab is launched, so its page is built after the profile and the login exist. The
        // 2000 ms idle gives its background loading time to post.
        tab = launchTab();
        idle(2000);
        page = tab.dayPagerHelper.getCurrentPage();
        assertEquals(View.VISIBLE, page.rootView.findViewById(R.id.hl_day_fortune_content_view).getVisibility());
        String explain = ((TextView) page.rootView.findViewById(R.id.hl_day_fortune_explain_text)).getText().toString();
        // The date fields are joined as plain ints, without padding. For example, 2025-1-28 must
        // start "2025年1月28日运势：". The text is passed as the message, so a failure shows it.
        assertTrue(explain, explain.startsWith(page.date.year + "年" + page.date.month + "月" + page.date.day + "日运势："));
        page.rootView.findViewById(R.id.hl_day_fortune_view).performClick();
        next = shadowOf(tab).getNextStartedActivity();
        assertEquals(UIFortuneMainAty.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", -1));
    }
}
