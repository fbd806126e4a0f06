/*
 * Drives the fortune screens under Robolectric. The tests enter, save and delete a profile through
 * the wheel popups, page through the four fortune tabs, check the banner and lucky colour, and
 * sync a profile against the stub server. The before and after methods reset the local stores,
 * start the stub server and sign out, so no profile or session carries over between tests. Results
 * from the screens' loader threads are awaited with until. The helpers wheels, spin and popup find
 * and turn the wheels of the newest popup window, which is looked up again after each click that
 * opens one.
 */
package com.ralrazo.ui.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;

import com.nd.calendar.almanac.AlarmDataSourceImpl;
import com.nd.calendar.almanac.FortuneManager;
import com.ralrazo.CommData.fortune.PeopleInfoOpt;
import com.ralrazo.CommData.fortune.PeopleListOpt;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.CommData.fortune.PeopleInfo;
import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import thirdParty.WheelView.WheelView;

/** The fortune card's route (router 221): the profile first, then the fortune tabs. */
@RunWith(PhoneRunner.class)
public class FortuneJobsTest {

    /**
     * Wipes the stored profiles and starts the stub server, so each test begins with no host
     * person and with a server to load from.
     */
    @Before
    public void fresh() throws Exception {
        com.nd.calendar.db.FreshStores.reset();
        stubserver.StubServer.start();
    }

    /**
     * Signs out after every test, since the sync test leaves an account signed in.
     */
    @org.junit.After
    public void signOut() throws Exception {
        com.ralrazo.scenelib.ScenePostActivityTest.signOut();
    }

    /**
     * Collects WheelViews depth first in child order. The birthday step relies on this order
     * giving the year, month and day wheels as items 0, 1 and 2.
     */
    private static void wheels(View v, List<WheelView> out) {
        if (v instanceof WheelView) {
            out.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Flings a wheel of the shown popup to an item, as a swipe does. */
    private static void spin(WheelView wheel, int index) {
        wheel.setCurrentItem(index, true);
        // Runs what the animated move posted to the main looper, so the wheel has settled before
        // the popup is confirmed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first, so a popup opened by the last click is actually shown. If no popup window was
     * shown, the lookup returns null and the test fails with an exception.
     */
    private static View popup() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void profileIsEnteredSavedAndDeletedThroughTheWheels() {
        Intent start = ActionUrlRouter.createIntentForUrl(RuntimeEnvironment.getApplication(),
                "http://calendar.example/open?cAct=221");
        assertEquals(UIPersonalInfoAty.class.getName(), start.getComponent().getClassName());
        UIPersonalInfoAty aty = Robolectric.buildActivity(UIPersonalInfoAty.class, start).setup().get();

        ((EditText) aty.findViewById(R.id.personal_name_input)).setText("李Ab");
        // The name mixes Latin letters into Chinese, so saving is refused with the name_error_char
        // toast and the screen stays open.
        aty.findViewById(R.id.btn_right).performClick();
        assertEquals(aty.getString(R.string.name_error_char), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!aty.isFinishing());

        ((EditText) aty.findViewById(R.id.personal_name_input)).setText("欧阳明月");
        // Index 0 of the compound-surname picker turns the first two characters into the surname;
        // the stored name is checked further down as 欧阳-明月.
        aty.findViewById(R.id.personal_compound_surname_layout).performClick();
        spin(aty.optionPicker.wheelView, 0);
        popup().findViewById(R.id.popup_options_enter).performClick();
        aty.findViewById(R.id.personal_sex_layout).performClick();
        // Index 1 of the sex picker is the option stored as 女.
        spin(aty.optionPicker.wheelView, 1);
        popup().findViewById(R.id.popup_options_enter).performClick();

        aty.findViewById(R.id.personal_birthday_layout).performClick();
        View date = popup();
        List<WheelView> w = new ArrayList<WheelView>();
        wheels(date, w);
        // The year wheel starts at 1900, so index 88 selects 1988.
        spin(w.get(0), 1988 - 1900);
        spin(w.get(1), 6);   // July
        spin(w.get(2), 14);  // 15th
        date.findViewById(R.id.CA_T1_DateTimePopupLayout_ConfirmButton).performClick();
        // The chosen date is shown with zero-padded month and day.
        assertEquals("1988-07-15", ((TextView) aty.findViewById(R.id.personal_birthday)).getText().toString());

        aty.findViewById(R.id.personal_hour_layout).performClick();
        View hours = popup();
        // Picks item 6 of the hour wheel; the saved profile keeps the first character of
        // time_list[6] as its hour name.
        spin((WheelView) hours.findViewById(R.id.wheel_view), 6);
        hours.findViewById(R.id.confirm_action).performClick();

        aty.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        FortuneManager store = WeatherBackgroundManager.getInstance(aty).getFortuneManager();
        // The profile is read back under key 0 here, while no account is signed in; the sync test
        // reads it under the account id instead.
        PeopleInfo me = store.getPeopleInfo(0);
        assertNotNull(me);
        // The stored name keeps a hyphen between the compound surname and the given name, and the
        // name field shows them joined when the screen is reopened.
        assertEquals("欧阳-明月", me.sPersonName);
        assertEquals("女", me.sSex);
        assertEquals(1988, me.iYear);
        assertEquals(7, me.iMonth);
        assertEquals(15, me.iDay);
        String hourName = aty.getResources().getStringArray(R.array.time_list)[6];
        assertEquals(hourName.substring(0, 1), me.sLlHour);
        // A successful save closes the profile screen and moves on to the fortune main screen.
        assertTrue(aty.isFinishing());
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(UIFortuneMainAty.class.getName(), next.getComponent().getClassName());

        // opened again it shows the stored profile; delete removes it
        UIPersonalInfoAty again = Robolectric.buildActivity(UIPersonalInfoAty.class).setup().get();
        assertEquals("欧阳明月", ((EditText) again.findViewById(R.id.personal_name_input)).getText().toString());
        again.findViewById(R.id.delete_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Deleting takes effect only after the confirmation dialog's positive button is pressed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(store.getPeopleInfo(0));
        assertTrue(again.isFinishing());
    }

    /** Runs the main looper until the screen's loader thread has delivered what cond waits for. */
    private static void until(java.util.function.BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        }
        assertTrue(cond.getAsBoolean());
    }

    /** A host profile as the profile screen stores it (born on 3/8 at the 辰 hour). */
    public static PeopleInfo hostPerson(String name, int year) {
        PeopleInfo me = new PeopleInfo();
        me.sPersonName = name;
        me.sSex = "男";
        me.iYear = year;
        me.iMonth = 3;
        me.iDay = 8;
        me.sLlHour = "辰";
        return me;
    }

    /**
     * Throws if the id is missing from the layout or does not belong to a TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void fortuneTabsShowTheStoredPersonsDayMonthAndYear() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // without a profile the fortune screen sends the user to the profile first
        UIFortuneMainAty none = Robolectric.buildActivity(UIFortuneMainAty.class).setup().get();
        // With no stored profile, the fortune screen starts the profile screen instead.
        assertEquals(UIPersonalInfoAty.class.getName(),
                shadowOf(none).getNextStartedActivity().getComponent().getClassName());

        PeopleInfo me = hostPerson("李-四", 1990);
        me.iHour = 7;
        FortuneManager store = WeatherBackgroundManager.getInstance(app).getFortuneManager();
        assertTrue(store.saveHostPerson(me));

        Intent start = ActionUrlRouter.createIntentForUrl(app, "http://calendar.example/open?cAct=221");
        UIFortuneMainAty aty = Robolectric.buildActivity(UIFortuneMainAty.class, start).setup().get();
        // The expected text uses the JVM's current date in unpadded 年/月/日 form. For example, year
        // Y, month 3 and day 8 give "Y年3月8日".
        java.time.LocalDate today = java.time.LocalDate.now();
        String day = today.getYear() + "年" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日";
        // The fate text is filled by a loader thread, so the test waits for today's date before
        // reading the other fields.
        until(() -> text(aty, R.id.bzFateView).contains(day));
        assertTrue(text(aty, R.id.bzFateView).contains("生于1990年3月8日辰"));
        // each of the four rows shows the part its label names
        String rows = "";
        for (int id : new int[] {R.id.day_fortune_level, R.id.fashion_fortune_level, R.id.all_fortune_level, R.id.love_fortune_level}) {
            // Cuts each row's text at its first full-width colon, keeping the date and the label.
            rows += text(aty, id).replaceAll("：.*", "") + " ";
        }
        // Pins which label each id shows, so swapping these ids in the layout fails the test even
        // though the id names suggest other labels.
        assertEquals(day + "综合运势 " + day + "身体健康 " + day + "事业运势 " + day + "感情运势 ", rows);
        assertEquals("今日运势", text(aty, R.id.tv_title));
        assertEquals(1, ((ViewGroup) aty.findViewById(R.id.fortune_page_container)).getChildCount());
        // the tab's ads: the download strip (place 231) and the banner (232)
        until(() -> "今日运势更详细？下载龙易运势".equals(text(aty, R.id.download_hint)));
        assertEquals(View.VISIBLE, aty.findViewById(R.id.view_download).getVisibility());
        assertEquals(1, ((ViewGroup) aty.findViewById(R.id.ad_container)).getChildCount());

        aty.findViewById(R.id.fortune_tab_2).performClick();
        // plusDays rolls over months and years, so the expected text stays right at a month's end.
        java.time.LocalDate t = today.plusDays(1);
        until(() -> text(aty, R.id.bzFateView).contains(t.getYear() + "年" + t.getMonthValue() + "月" + t.getDayOfMonth() + "日"));
        assertEquals("明日运势", text(aty, R.id.tv_title));

        aty.findViewById(R.id.fortune_tab_3).performClick();
        String month = today.getYear() + "年" + today.getMonthValue() + "月八字";
        until(() -> text(aty, R.id.bzFateView).contains(month));
        assertEquals("本月运势", text(aty, R.id.tv_title));
        // The month tab has its own download hint, so the text is awaited again after the switch.
        until(() -> "本月运程详批，下载龙易运势".equals(text(aty, R.id.download_hint)));

        aty.findViewById(R.id.fortune_tab_4).performClick();
        until(() -> text(aty, R.id.bzFateView).contains(today.getYear() + "年八字"));
        assertEquals("今年运势", text(aty, R.id.tv_title));
    }

    /** The fortune screen of a stored host, once its banner (place 232) is in. */
    private static UIFortuneMainAty withBanner() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertTrue(WeatherBackgroundManager.getInstance(app).getFortuneManager().saveHostPerson(hostPerson("李-四", 1990)));
        UIFortuneMainAty aty = Robolectric.buildActivity(UIFortuneMainAty.class).setup().get();
        until(() -> ((ViewGroup) aty.findViewById(R.id.ad_container)).getChildCount() == 1);
        return aty;
    }

    @Test
    public void bannerWithoutButtonShowsNoEmptyButton() throws Exception {
        View banner = ((ViewGroup) withBanner().findViewById(R.id.ad_container)).getChildAt(0);
        // Either GONE or INVISIBLE passes; only VISIBLE fails.
        assertTrue(banner.findViewById(R.id.idTxtButton).getVisibility() != View.VISIBLE);
    }

    @Test
    public void bannerTapOpensItsPage() throws Exception {
        UIFortuneMainAty aty = withBanner();
        ((ViewGroup) aty.findViewById(R.id.ad_container)).getChildAt(0).findViewById(R.id.ad_image).performClick();
        Intent page = shadowOf(aty).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(com.ralrazo.scenelib.activity.web.WebViewActivityForJS.class.getName(), page.getComponent().getClassName());
        // Only the start of the URL extra is checked, so query parameters may follow it.
        assertTrue(page.getStringExtra("URL").startsWith("http://www.example/fortune/name"));
    }

    @Test
    public void todaysLuckyColourShowsItsSwatch() throws Exception {
        UIFortuneMainAty aty = withBanner();
        TextView colour = (TextView) aty.findViewById(R.id.txt_lucky_fortune_color);
        assertTrue(colour.getText().length() > 0);
        // The colour text is the failure message, so a failure shows which colour lacked a swatch.
        assertNotNull(colour.getText().toString(), colour.getCompoundDrawables()[0]);
    }

    @Test
    public void syncAfterSignInKeepsTheLocalProfileAndBringsDownTheServersRecords() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // the phone is on Wi-Fi, its network named as a device names it; the HTTP client reads this app's network
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        // The shadow factory takes only the numeric network type, so the type name is written into
        // the hidden field directly.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        for (Class<?> c : new Class<?>[] {com.nd.rj.common.http.HttpRequestClient.class,
                com.nd.rj.common.account.session.SessionChecker.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            // Clears the static instance field of both classes, so no object built before this
            // network was set is kept.
            f.set(null, null);
        }
        FortuneManager store = WeatherBackgroundManager.getInstance(app).getFortuneManager();
        PeopleInfo me = hostPerson("张-三", 1985);
        assertTrue(store.saveHostPerson(me));

        // "登录" on the profile screen signs in and then syncs: the local profile, which the server lacks, goes up
        UIPersonalInfoAty aty = Robolectric.buildActivity(UIPersonalInfoAty.class).setup().get();
        Button sync = (Button) aty.findViewById(R.id.sync_button);
        // A signed-out profile screen labels the sync button 登录.
        assertEquals("登录", sync.getText().toString());
        sync.performClick();
        until(() -> "同步完成！".equals(ShadowToast.getTextOfLatestToast()));
        LoginManager login = LoginManager.getInstance(app);
        long uid = login.getAccountId();
        // Signing in during the sync must leave a positive account id, which is later used as the
        // key for the local profile.
        assertTrue(uid > 0);
        AlarmDataSourceImpl server = new AlarmDataSourceImpl(app);
        PeopleListOpt onServer = new PeopleListOpt();
        // Uploading an empty list with the extra argument 0 fills the list with the server's
        // records, as the next asserts read them.
        assertTrue(server.upload(login.getSessionKey(), onServer, 0));
        assertEquals(1, onServer.mOptList.size());
        assertEquals("张-三", onServer.mOptList.get(0).sPersonName);

        // on another phone the account's profile gets a new name; "同步更新" brings the server's copy down
        PeopleInfoOpt renamed = new PeopleInfoOpt(onServer.mOptList.get(0));
        renamed.sPersonName = "张-山";
        // Marking the copy as a modification makes the two-argument upload change the server
        // record instead of adding another.
        renamed.iDataOpt = PeopleInfoOpt.PEPDT_OPT.PEPDTO_MOD;
        PeopleListOpt changed = new PeopleListOpt();
        changed.mOptList.add(renamed);
        assertTrue(server.upload(login.getSessionKey(), changed));
        // The label changes to 同步更新 right after the server change, before any click.
        assertEquals("同步更新", sync.getText().toString());
        int toasts = ShadowToast.shownToastCount();
        sync.performClick();
        // The latest toast already reads 同步完成！ from the first sync, so the test waits for the
        // toast count to grow rather than for that text.
        until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("同步完成！", ShadowToast.getTextOfLatestToast());
        assertEquals("张-山", store.getPeopleInfo(uid).sPersonName);
        // The sync updates the existing local record, keeping its guid, rather than adding a new
        // one.
        assertEquals(me.sGuid, store.getPeopleInfo(uid).sGuid);
        // The name field shows the downloaded name without the hyphen.
        assertEquals("张山", ((EditText) aty.findViewById(R.id.personal_name_input)).getText().toString());
    }

    /** 更多运势 has no action on the fortune screen (onClick has no case for it): it was shown as a button that did nothing. */
    @Test
    public void noMoreButtonThatDoesNothing() throws Exception {
        // Passes whether the button is GONE or INVISIBLE.
        assertTrue(withBanner().findViewById(R.id.more_fortune_button).getVisibility() != View.VISIBLE);
    }

    /** Under the month chart's 农历 month the solar days of that lunar month, as FortuneDateParser reads the title (it showed the raw "2026年12月"). */
    @Test
    public void monthChartNamesTheSolarDaysOfItsLunarMonth() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertTrue(WeatherBackgroundManager.getInstance(app).getFortuneManager().saveHostPerson(hostPerson("李-四", 1990)));
        // The type extra 2 opens the screen on the month chart.
        UIFortuneMainAty aty = Robolectric.buildActivity(UIFortuneMainAty.class, new Intent(app, UIFortuneMainAty.class).putExtra("type", 2)).setup().get();
        until(() -> aty.findViewById(R.id.ar_card_subtitle) != null && text(aty, R.id.ar_card_subtitle).length() > 0);
        String[] range = text(aty, R.id.ar_card_subtitle).split(" ~ ");
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-M-d");
        java.time.LocalDate today = java.time.LocalDate.now();
        assertEquals(text(aty, R.id.ar_card_subtitle), 2, range.length);
        // The subtitle reads "start ~ end" in unpadded year-month-day form, and today must fall
        // within that range, inclusive at both ends.
        assertTrue(!today.isBefore(java.time.LocalDate.parse(range[0], f)) && !today.isAfter(java.time.LocalDate.parse(range[1], f)));
    }

    /** 删除个人信息 is red text: on the theme's dark grey button it could not be read (contrast 1.3). */
    @Test
    public void deleteButtonTextCanBeRead() {
        assertTrue(WeatherBackgroundManager.getInstance(RuntimeEnvironment.getApplication()).getFortuneManager().saveHostPerson(hostPerson("李-四", 1990)));
        Button delete = (Button) Robolectric.buildActivity(UIPersonalInfoAty.class).setup().get().findViewById(R.id.delete_button);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // The check needs a tint list, because the contrast below is measured against the tint's
        // default colour.
        assertNotNull("button colour", delete.getBackgroundTintList());
        // The text and tint must reach a contrast ratio of at least 4.5, as computed by
        // HotAreaTest.contrast.
        assertTrue(com.ralrazo.UI1.setting.HotAreaTest.contrast(delete.getCurrentTextColor(), delete.getBackgroundTintList().getDefaultColor()) >= 4.5);
    }
}
