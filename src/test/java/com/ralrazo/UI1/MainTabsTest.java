package com.ralrazo.UI1;

import static com.ralrazo.scenelib.ScenePostActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.KeyEvent;

import com.nd.calendar.almanac2.AppFolderUtils;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.db.FreshStores;
import com.ralrazo.UI.R;
import com.ralrazo.start.StartApp;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.weather.background.WeatherBackgroundDownloader;
import com.ralrazo.UI1.weather.bean.WeatherEntity.StaticWeatherInfo;
import com.ralrazo.UI1.weather.bean.WeatherEntity.WeatherBgInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The main screen's tabs: the start tab from the settings, deep links, leaving with back, the feedback flag, the weather picture. */
@RunWith(PhoneRunner.class)
@Config(shadows = { StartApp.PhoneTabHost.class, StartApp.PhoneTabSpec.class, StartApp.PhoneTabActivity.class,
        StartApp.PhoneActivityGroup.class, StartApp.PhoneLocalActivityManager.class })
public class MainTabsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        Class.forName("stubserver.StubServer").getMethod("start").invoke(null);
    }

    @Before
    @After
    public void fresh() {
        FreshStores.reset(); // each test opens its own stores, settings and background hub, and leaves none to the next
    }

    /** UIWelcome opens main without an action on a plain start. */
    private ActivityController<UIMainActivity> main() {
        return Robolectric.buildActivity(UIMainActivity.class, new Intent(app, UIMainActivity.class)).setup();
    }

    @Test
    public void startTabFollowsTheBeginSetting() {
        ConfigHelper.getInstance(app).putInt("Begin", 2); // the settings' third choice, 我的
        ConfigHelper.getInstance(app).commit();
        assertEquals("More", main().get().getTabHost().getCurrentTabTag());
    }

    @Test
    public void aDeepLinkToTheRunningMainScreenPicksItsTab() {
        ActivityController<UIMainActivity> c = main();
        assertEquals("Weather", c.get().getTabHost().getCurrentTabTag());
        // singleTask: the running screen is paused, gets the intent, and resumes
        c.pause().newIntent(new Intent("show_huli").setClass(app, UIMainActivity.class)).resume();
        assertEquals("HuangLi", c.get().getTabHost().getCurrentTabTag());
    }

    @Test
    public void backTwiceExits() {
        UIMainActivity main = main().get();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals("再按一下返回键退出程序！", ShadowToast.getTextOfLatestToast());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** The start-up check takes an optional update (no updateAtOnce) for what it is, so one dialog offers it, not two. */
    @Test
    public void anOptionalUpdateIsNotTakenForAForcedOne() {
        com.ralrazo.CommData.UpgradeInfo info = new com.ralrazo.CommData.UpgradeInfo();
        assertFalse(CalendarHelper.checkByName(app, info));
        assertEquals(2, info.versionCode); // the answer was read
    }

    @Test
    public void anAnswerToFeedbackFlagsTheMoreTab() throws Exception {
        UIMainActivity main = main().get();
        ConfigHelper config = ConfigHelper.getInstance(app);
        waitFor("the act=320 answer", () -> config.getBoolean("has_new_answer", false));
        waitFor("the new flag", () -> main.findViewById(R.id.tab_personal).findViewById(R.id.id_flag_new) != null);
    }

    /** The weather picture a page's background task downloaded is what the main screen shows (show.server.bitmap). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDownloadedWeatherPictureIsShown() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main();
        WeatherBgInfo bg = new WeatherBgInfo();
        bg.bgImg = new StaticWeatherInfo();
        bg.bgImg.clear = "http://weather.example/bg/static/0/clear.jpg";
        bg.bgImg.fuzzy = "http://weather.example/bg/static/0/fuzzy.jpg";
        assertTrue(WeatherBackgroundDownloader.getInstance().downloadStatic(app, bg.bgImg));
        com.ralrazo.UI1.weather.background.WeatherBackgroundManager.getInstance(app).dispatchBitmapBroadcast(app, bg,
                com.ralrazo.UI1.R.drawable.weather_bg_0, com.ralrazo.UI1.R.drawable.main_bg_hm);
        ShadowLooper.idleMainLooper();
        String saved = AppFolderUtils.getAppFolder() + "/" + CalendarUtils.md5Lower(bg.bgImg.clear) + ".jpg";
        assertTrue(WeatherBackgroundManager.getInstance(app).getCurrentBitmap().sameAs(BitmapFactory.decodeFile(saved)));
    }
}
