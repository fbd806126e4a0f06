/*
 * Covers the normal upgrade path and the start-up upgrade dialog. The first test clicks the
 * listener with an UpgradeInfo whose downUrl asks for the app's apk, runs the started
 * DownloadService by hand, then polls the main looper until the installer activity appears. It
 * then compares the saved apk byte for byte with the file the StubServer serves. The second test
 * shows the start-up dialog for the largest possible version code. It checks that the smart
 * upgrade view is either hidden or has a click listener.
 */
package com.ralrazo.UI1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.nd.android.update.DownloadService;
import com.ralrazo.CommData.UpgradeInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(PhoneRunner.class)
public class NormalUpgradeListenerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class, before either test runs.
        StubServer.start();
    }

    @Test
    public void upgradeDownloadsTheApkWithNotification3002AndOpensTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        UpgradeInfo info = new UpgradeInfo();
        info.downUrl = "http://sjupdate.vendor.example/smartupdate/apk?pkg=com.ralrazo.UI1&versionCode=2";

        shadowOf(app).clearStartedServices(); // the application's own start-up services
        new NormalUpgradeListener(dialog, activity, info).onClick(null);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        // Robolectric records service starts but does not run them, so the service is built from
        // the captured intent and given one start command with start id 1.
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent installer = null;
        // Polls up to 200 rounds of 50 ms, about 10 seconds, since the download runs off the main
        // thread; each round idles the main looper so posted completion work can start the
        // installer.
        for (int i = 0; i < 200 && installer == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            installer = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(installer);
        // The apk is expected under the shadow external storage directory at
        // nd/91weather/update/update.apk.
        File apk = new File(Environment.getExternalStorageDirectory(), "nd/91weather/update/update.apk");
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The served file is read by a path relative to the working directory, so the test must
        // run from the project root.
        byte[] served = Files.readAllBytes(new File("stubs/server/data/libs/update/com.ralrazo.UI1.apk").toPath());
        assertTrue(java.util.Arrays.equals(served, Files.readAllBytes(apk.toPath())));

        // After the download, notification 3002 must exist and carry the completion text.
        Notification done = shadowOf(nm).getNotification(3002);
        assertEquals("下载完成，点击安装", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** The start-up 发现新版本 dialog (no Baidu store answer): 省流量升级 is not offered as a button that does nothing. */
    @Test
    public void startUpDialogWithoutStoreInfoOffersNoDeadSmartUpgradeButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeInfo info = new UpgradeInfo();
        // The largest int, so no installed version code can be newer than the offer.
        info.versionCode = Integer.MAX_VALUE;
        CalendarHelper.showUpgradeDialog(activity, info, false, true);
        android.view.View resume = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.baidu_update_resume);
        // Passes when the view is hidden or has a click listener; it fails only for a visible view
        // with no listener.
        assertTrue(!resume.isShown() || resume.hasOnClickListeners());
    }
}
