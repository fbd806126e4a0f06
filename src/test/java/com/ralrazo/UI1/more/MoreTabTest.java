/*
 * Drives the main screen's More tab and the screens it opens under Robolectric, against a stub
 * server started once for the class. Each test starts from a reset settings store, and tearDown
 * clears the location and signs out, so location, sign-in and stored settings do not carry into
 * the next test. Helpers find a view by its exact text, climb from it to the row a tap reaches,
 * and drain the started-activity queue to learn which screen a tap opened. A test calls started()
 * before a tap so that the next intent it reads is that tap's own. The tests cover the server-fed
 * groups and their badges, sign-in and session expiry, the account screen, life services, and a
 * soft download through to the installer.
 */
package com.ralrazo.UI1.more;

import static com.ralrazo.scenelib.ScenePostActivityTest.signOut;
import static com.ralrazo.scenelib.ScenePostActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.update.DownloadService;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.core.EnvironmentInfo;
import com.nd.calendar.db.FreshStores;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.frame.AccountPageActivity;
import com.nd.commplatform.frame.SessionManager;
import com.ralrazo.CommData.SoftInfoExt;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.UIMainActivity;
import com.ralrazo.UI1.setting.UISettingAccountMngAty;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.activity.web.WebViewActivityForJS;
import com.ralrazo.start.StartApp;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The More tab (the main screen's show_more tab), sign-in from its header, the account screen, life services, soft download. */
@RunWith(PhoneRunner.class)
@Config(shadows = { StartApp.PhoneTabHost.class, StartApp.PhoneTabSpec.class, StartApp.PhoneTabActivity.class,
        StartApp.PhoneActivityGroup.class, StartApp.PhoneLocalActivityManager.class })
public class MoreTabTest {
    // Shared by every screen a test opens, so its shadow records the activities and services
    // started anywhere in the test.
    private final Application app = RuntimeEnvironment.getApplication();
    // Set by moreTab(); the sign-in test taps the tab bar through it.
    private UIMainActivity main;

    @BeforeClass
    public static void server() throws Exception {
        // The class is looked up by name and its static start() invoked reflectively, once before
        // any test; the lists the tests wait for are answered by this server.
        Class.forName("stubserver.StubServer").getMethod("start").invoke(null);
    }

    @Before
    public void fresh() {
        FreshStores.reset(); // this test's own settings store, none an earlier test wrote
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the coordinates the groups test sets, so no later test sees a city.
        EnvironmentInfo.latitude = 0;
        EnvironmentInfo.longitude = 0;
        // Leaves no signed-in account for the next test.
        signOut();
    }

    /** The main screen opened on show_more; its More tab. */
    private UIMoreAty moreTab() {
        // The show_more action makes the main screen open on the More tab. The tab-host and
        // activity-group shadows listed in @Config are what let getCurrentActivity return the
        // tab's embedded activity.
        main = Robolectric.buildActivity(UIMainActivity.class,
                new Intent(app, UIMainActivity.class).setAction("show_more")).setup().get();
        return (UIMoreAty) main.getCurrentActivity();
    }

    // Depth-first search for the first TextView whose text equals the given string exactly. It
    // returns null when nothing matches, which lets callers poll until a list item appears.
    private static TextView text(View v, String text) {
        // contentEquals compares against any CharSequence, so styled text matches as well as plain
        // strings.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The list row holding the text (the view a tap on it reaches). */
    private static View row(View root, String title) {
        View v = text(root, title);
        // The title must be present: a null from text() throws here. The climb stops at the first
        // clickable ancestor, which is the list row.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        return v;
    }

    // Reads every activity started so far and returns the class name of the last one, or null when
    // none was started. Calling it before a tap empties the queue.
    private String started() {
        Intent last = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
            last = i;
        }
        return last == null ? null : last.getComponent().getClassName();
    }

    private String header(UIMoreAty more) {
        return ((TextView) more.findViewById(R.id.more_username)).getText().toString();
    }

    @Test
    public void groupsComeFromTheServerForTheCityWithBadgesAndItemsOpenTheirScreens() throws Exception {
        // These coordinates decide which city the server's list is for; the tapped item's URL is
        // checked for that city's code below.
        EnvironmentInfo.latitude = 39.9;
        EnvironmentInfo.longitude = 116.4;
        UIMoreAty more = moreTab();
        View list = more.findViewById(R.id.more_list);
        assertEquals("登录", header(more));
        // The act=101 list arrives asynchronously; once shown, it has also been cached under
        // mine_cache_json.
        waitFor("the act=101 list", () -> text(list, "北京生活服务") != null);
        assertTrue(ConfigHelper.getInstance(app).getString("mine_cache_json").contains("北京生活服务"));

        View services = row(list, "北京生活服务");
        assertEquals("新", ((TextView) services.findViewById(R.id.txt_action_title)).getText().toString());
        // Empties the queue so the next intent read is the one the row tap starts.
        started();
        services.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UIMoreLifeServicesAty.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("URL").contains("city=101010100"));
        // After the tap, life_services in mine_right_info holds 1.
        assertEquals(1, new JSONObject(ConfigHelper.getInstance(app).getString("mine_right_info")).getInt("life_services"));

        row(list, "生活工具").performClick();
        assertEquals(UILifeToolsAty.class.getName(), started());
    }

    @Test
    public void signInFromTheHeaderShowsTheNameAndAnExpiredSessionSignsOut() throws Exception {
        UIMoreAty more = moreTab();
        started();
        // While signed out, a header tap signs in and then opens the account screen. The wait
        // polls started() until that screen is the last one started.
        more.findViewById(R.id.more_username).performClick();
        waitFor("the account screen after sign-in", () -> UISettingAccountMngAty.class.getName().equals(started()));
        // The tab is tapped again so the header is read anew; idling lets that run before the name
        // is checked.
        main.findViewById(R.id.tab_more_tv).performClick(); // the More tab tapped again
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String name = NdCommplatform.getInstance().getNickname();
        assertTrue(name, name.startsWith("91用户"));
        assertEquals(name, header(more));

        // a week later: the stored session has expired
        app.getSharedPreferences("nd_commplatform_session", Context.MODE_PRIVATE).edit()
                .putLong("start", System.currentTimeMillis() - 8L * 24 * 3600 * 1000).commit();
        // Clearing SessionManager's static instance makes the next access build it again. It then
        // reads the start time written just above, 8 × 24 × 3600 × 1000 = 691,200,000 ms in the
        // past.
        Field f = SessionManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // With the expired session, the same header tap ends in signing out rather than in the
        // account screen.
        more.findViewById(R.id.more_username).performClick();
        waitFor("signed out", () -> NdCommplatform.getInstance().getLoginStatus() == NdLoginStatus.NotLogin);
        main.findViewById(R.id.tab_more_tv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("登录", header(more));
    }

    /** Signed in with the local account, the account screen. */
    private UISettingAccountMngAty signedInAccountScreen() throws Exception {
        LoginManager lm = LoginManager.getInstance(app);
        // Signs in with the local account; the wait covers the asynchronous sign-in until an
        // account name is set.
        lm.login(app, null, false);
        waitFor("signed in", () -> lm.isAccountLogin() && lm.getAccountName() != null);
        return Robolectric.setupActivity(UISettingAccountMngAty.class);
    }

    @Test
    public void accountScreenOpensThePanelsSwitchesAndLogsOut() throws Exception {
        UISettingAccountMngAty screen = signedInAccountScreen();
        LoginManager lm = LoginManager.getInstance(app);
        TextView name = screen.findViewById(R.id.tv_account_mng_account_name);
        assertEquals(lm.getAccountName(), name.getText().toString());

        // The password button opens AccountPageActivity with intent_view 1102.
        screen.findViewById(R.id.btn_account_mng_pass_manage).performClick();
        Intent panel = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountPageActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals(1102, panel.getIntExtra("intent_view", 0));

        screen.findViewById(R.id.btn_account_mng_switch_account).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The name is cleared first, so the wait below only passes once the new sign-in writes a
        // name.
        name.setText("");
        waitFor("the account signed in anew", () -> name.getText().length() > 0);
        assertEquals(NdCommplatform.getInstance().getNickname(), name.getText().toString());

        // Logout completes within the click: status, account id, toast and finishing are all
        // checked right after it with no wait.
        screen.findViewById(R.id.btn_account_mng_logout).performClick();
        assertEquals(NdLoginStatus.NotLogin, NdCommplatform.getInstance().getLoginStatus());
        assertEquals(-1, lm.getAccountId()); // the signed-out account no longer acts for scenes and sync
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void personalInfoShowsTheSignedInAccount() throws Exception {
        UISettingAccountMngAty screen = signedInAccountScreen();
        // Empties the queue so the panel intent read next is the one this tap started.
        started();
        screen.findViewById(R.id.btn_account_mng_personal_info).performClick();
        Intent panel = shadowOf(app).getNextStartedActivity();
        // The page is built from whatever class the intent names, so the test checks its content
        // by text, not by class.
        Class<? extends Activity> opened = Class.forName(panel.getComponent().getClassName()).asSubclass(Activity.class);
        View page = Robolectric.buildActivity(opened, panel).setup().get().getWindow().getDecorView();
        assertNotNull(text(page, "个人资料"));
        assertNotNull(text(page, "帐号：" + NdCommplatform.getInstance().getNickname()));
        assertNotNull(text(page, "UID：" + NdCommplatform.getInstance().getUserId()));
    }

    @Test
    public void lifeServicesListTheServicesOfTheItemsCity() throws Exception {
        Intent i = new Intent(app, UIMoreLifeServicesAty.class)
                .putExtra("URL", "http://api.example/api/?act=521&cAct=521&city=101280101");
        UIMoreLifeServicesAty screen = Robolectric.buildActivity(UIMoreLifeServicesAty.class, i).setup().get();
        View list = screen.findViewById(R.id.more_tools_list);
        waitFor("the list", () -> text(list, "广州公交查询") != null);
        assertEquals("广州生活服务", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // Empties the queue before the row tap.
        started();
        row(list, "快递查询").performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivityForJS.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("URL").startsWith("http://www.example/life/express"));
    }

    @Test
    public void softIntroDownloadsAndACompletedWebDownloadOpensTheInstaller() throws Exception {
        SoftInfoExt soft = new SoftInfoExt();
        soft.setSoftName("万年历助手");
        soft.setSoftCompany("示例公司");
        soft.setSoftDescribe("一个示例软件");
        soft.setLicense("免费");
        soft.setSoftUrl("http://down.vendor.example/download/apps/helper.apk");
        soft.setUid(7);
        soft.setSoftIcoPath("http://down.vendor.example/icons/helper.png");
        UISoftIntroAty intro = Robolectric.buildActivity(UISoftIntroAty.class,
                new Intent(app, UISoftIntroAty.class).putExtra("data", soft)).setup().get();
        assertEquals("万年历助手", ((TextView) intro.findViewById(R.id.soft_name)).getText().toString());
        // The empty loop drains services started while the screen was set up, so the next one read
        // is the install click's.
        while (shadowOf(app).getNextStartedService() != null) {
            // the services the application started
        }
        intro.findViewById(R.id.soft_install).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());

        // a web page's .apk download as BrowserWebViewClient makes it (its folder "web_down" is one Robolectric's
        // SDK 35 refuses; a target-22 app on a phone may use it): queued, and flagged as a web download
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // This throwaway request takes the first id.
        dm.enqueue(new DownloadManager.Request(android.net.Uri.parse("http://down.vendor.example/a.txt"))); // Robolectric's ids start at 0, a phone's at 1
        long id = dm.enqueue(new DownloadManager.Request(android.net.Uri.parse("http://down.vendor.example/download/apps/helper.apk"))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "helper.apk"));
        // The flag key is web_download followed by the id, for example web_download1. It is
        // committed so a later read of the store sees it.
        ConfigHelper.getInstance(app).putBoolean("web_download" + id, true);
        ConfigHelper.getInstance(app).commit();
        // The shadow request is marked successful, so the download reads as finished.
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        started();
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling delivers the broadcast. The completion handling then starts a view intent for the
        // package archive with a file URI.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertNotNull(installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("file", installer.getData().getScheme());
    }
}
