/*
 * Runs the about screen's update check against a local stub server. checkUpdate taps the button
 * and polls the main looper until an alert that is not the progress dialog appears. The first test
 * presses the neutral button and follows the started services to the download service's task URL.
 * The second gives the package a signature so the store offer with two sizes appears, then runs
 * the download service and waits for the installer intent. An after-hook stops the store manager's
 * request queue and clears its static instance; a third test checks text contrast on the painted
 * background.
 */
package com.ralrazo.UI1.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.TextView;

import com.nd.android.update.DownloadService;
import com.nd.android.update.DownloadTask;
import com.nd.calendar.db.FreshStores;
import com.ralrazo.UI1.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** Settings -> about -> check update: the server's newer version is offered and its download starts. */
@RunWith(PhoneRunner.class)
public class SettingAboutUpdateTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; both update tests send their checks to it.
        StubServer.start();
    }

    @Before
    public void fresh() {
        FreshStores.reset(); // this test's own settings store, none an earlier test wrote
    }

    /** The check built the Baidu-assistant singleton on this test's application: its request threads end, later tests make their own. */
    @After
    public void forgetAssistantManager() throws Exception {
        // The private static instance is read and reset by reflection, and its queue is stopped
        // while the manager is still reachable, before the field is cleared.
        java.lang.reflect.Field f = com.ralrazo.UI1.baidu.assistant.BaiduAssistantManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        Object manager = f.get(null);
        // Null when no check built a manager during the test; then only the field reset is needed.
        if (manager != null) {
            org.robolectric.util.ReflectionHelpers.<com.android.volley.RequestQueue>getField(manager, "requestQueue").stop();
        }
        f.set(null, null);
    }

    @Test
    public void checkUpdateOffersTheServersNewerVersionAndDownloadsIt() throws Exception {
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, the flag the about screen is opened with
        // here.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UISettingAboutAty.class).addFlags(268435456);
        UISettingAboutAty about = Robolectric.buildActivity(UISettingAboutAty.class, open).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());

        // versionCode 1 installed; the server's data file holds versionCode 2
        AlertDialog offer = checkUpdate(about);
        assertEquals(about.getString(R.string.isNeedUpdate), shadowOf(offer).getMessage().toString());

        offer.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Lets the click's posted work run so its services are started before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // getNextStartedService pops intents in start order, so this skips every service started
        // ahead of the download one; if none matches, it reaches a null intent and the test fails.
        while (!DownloadService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); // past the crash uploader
        }
        DownloadTask task = (DownloadTask) download.getSerializableExtra("download_task");
        // The URL carries versionCode 2 from the server's data, one above the installed 1.
        assertEquals("http://sjupdate.vendor.example/smartupdate/apk?pkg=com.ralrazo.UI1&versionCode=2", task.getUrl());
    }

    /**
     * A signed app: the Baidu store offers the new version with its patch, the dialog shows both sizes,
     * and 省流量升级 downloads the store's package and opens the installer on it.
     */
    @Test
    public void baiduStoreUpgradeShowsItsSizesAndInstallsTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the installed package a signature built from its own name's bytes, since the store
        // offer is tested for a signed app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] { new Signature(app.getPackageName().getBytes()) };
        Intent open = new Intent(app, UISettingAboutAty.class).addFlags(268435456);
        AlertDialog offer = checkUpdate(Robolectric.buildActivity(UISettingAboutAty.class, open).setup().get());
        // data/baidu/apps.tsv: 8716288 bytes, a 2157568-byte patch from versionCode 1
        assertEquals("8.4MB", ((TextView) offer.findViewById(R.id.old_size)).getText().toString());
        assertEquals("2.1MB", ((TextView) offer.findViewById(R.id.baidu_size)).getText().toString());

        // Drops earlier service starts so the next one read is the download the store button
        // starts.
        shadowOf(app).clearStartedServices();
        offer.findViewById(R.id.baidu_update_resume).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        DownloadTask task = (DownloadTask) download.getSerializableExtra("download_task");
        assertEquals("http://downpack.baidu.com/appsearch_AndroidPhone_BAIDU_FROM_ID.apk", task.getUrl());
        // Robolectric does not run a started service by itself, so the service is built and
        // started here with the intent the click produced.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        Intent installer = null;
        // Polls up to 200 times at 50 ms, about ten seconds, while the download runs; if the
        // installer never starts, installer stays null and the next line fails.
        for (int i = 0; i < 200 && installer == null; i++) {
            Thread.sleep(50);
            installer = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The file the installer points at must hold the same bytes as the stub server's package,
        // which shows the download was written where the installer intent points.
        assertEquals(new String(Files.readAllBytes(stubserver.StubServer.dataDir().toPath().resolve("baidu/appsearch.apk"))),
                new String(Files.readAllBytes(new File(installer.getData().getPath()).toPath())));
    }

    /** Taps 检查更新 and waits for the offer that replaces the progress dialog. */
    private static AlertDialog checkUpdate(UISettingAboutAty about) throws InterruptedException {
        about.findViewById(R.id.upd_button).performClick();
        AlertDialog offer = null;
        // Up to 200 rounds of 50 ms, idling the main looper each round so a result posted back
        // from the check can show its dialog. ProgressDialog is an AlertDialog subclass, so it is
        // skipped until the offer replaces it.
        for (int i = 0; i < 200 && offer == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != null && !(latest instanceof ProgressDialog)) offer = latest;
        }
        // Fails here if no offer appeared within the polling budget.
        assertNotNull(offer);
        return offer;
    }

    /** The about screen's texts lie on the weather picture it paints: each reads there (contrast 4.5). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aboutTextsReadOnTheScreensBackground() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UISettingAboutAty.class).addFlags(268435456);
        // Made visible so the views are laid out and drawn before the colour under each text is
        // sampled.
        UISettingAboutAty about = Robolectric.buildActivity(UISettingAboutAty.class, open).setup().visible().get();
        StringBuilder unread = new StringBuilder();
        for (int id : new int[] {R.id.version_text, R.id.more_info_text, R.id.weibo_text, R.id.qq_text}) {
            TextView text = (TextView) about.findViewById(id);
            int back = HotAreaTest.colourUnder(text);
            // Each text under ratio 4.5 is appended with both colours, alpha masked off by
            // 0xFFFFFF to six hex digits, so one failure lists every offender.
            if (HotAreaTest.contrast(text.getCurrentTextColor(), back) < 4.5)
                unread.append(text.getText()).append(String.format(" #%06X on #%06X; ", text.getCurrentTextColor() & 0xFFFFFF, back & 0xFFFFFF));
        }
        // Comparing with the empty string puts every failing text into the assertion message.
        assertEquals("", unread.toString());
    }
}
