/*
 * Tests the update check against the stub server, first at versionCode 1 and then at versionCode
 * 2. At 1, the server offers version 1.1, and the upgrade dialog's download button fetches the
 * package and opens the installer. The package's versionCode is then raised to 2, and a second
 * check must show a new dialog saying the app is up to date. Dialogs and the installer start are
 * awaited by polling while the main looper is idled.
 */
package com.ralrazo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import stubserver.StubServer;

@RunWith(PhoneRunner.class)
public class UpdateManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s), and returns the latest dialog only if it is
     * not previous. Otherwise the earlier dialog, which getLatestAlertDialog keeps returning,
     * would pass at once. Returns null on timeout.
     */
    private static AlertDialog awaitDialog(AlertDialog previous) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != null && latest != previous) {
                return latest;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void newerVersionOffersTheUpgradeWhichDownloadsAndTheSameVersionIsTheLatest() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The app is at versionCode 1 (manifest); the server holds 1.1 (versionCode 2) with an
        // incremental upgrade, so the upgrade dialog offers upgrade, download and cancel.
        UpdateManager.getInstance(activity).checkUpdate(activity, true);
        AlertDialog upgrade = awaitDialog(null);
        assertNotNull(upgrade);
        assertEquals("发现新版本1.1：新增天气分享截图，修复若干问题。", shadowOf(upgrade).getMessage().toString());
        assertEquals("升级", upgrade.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("下载", upgrade.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());

        // Download: the package arrives and its installer opens.
        upgrade.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The download runs off the main thread, so the installer start is polled for, with the
        // main looper idled each round.
        Intent installer = null;
        for (int i = 0; i < 200 && installer == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            installer = shadowOf(activity.getApplication()).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The downloaded file is named after the package and the offered versionCode, 2.
        assertTrue(new File(installer.getData().getPath()).getName().equals("com.ralrazo.UI1_2.apk"));

        // At versionCode 2 the server answers that this is the latest version.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
        UpdateManager.getInstance(activity).checkUpdate(activity, true);
        AlertDialog latest = awaitDialog(upgrade);
        assertNotSame(upgrade, latest);
        assertEquals("已经是最新版本", shadowOf(latest).getMessage().toString());
    }
}
