/*
 * Checks that the smart upgrade listener starts the download service for the store app when the
 * store is missing, and opens the store on this app only after a package-added broadcast names the
 * store's package. The test resets the assistant manager singleton and shows a real dialog to hand
 * to the listener. It clears the recorded services and activities, so each later read from the
 * shadow application sees only what the listener caused. installStore registers the package and a
 * launch-action activity with the shadow package manager, and the second click then goes straight
 * to the store with no download.
 */
package com.ralrazo.UI1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.nd.android.update.DownloadService;
import com.nd.android.update.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(PhoneRunner.class)
public class BaiduAssistantTest {
    /**
     * Package name of the store app; the package-added URI is matched against it, and it is the
     * target package of the launch intent.
     */
    private static final String STORE = "com.baidu.appsearch";
    /**
     * Action the launch intent must carry; installStore registers an activity filter for it so the
     * intent can resolve.
     */
    private static final String LAUNCH = "com.baidu.appsearch.extinvoker.LAUNCH";

    /** Smart upgrade without the store downloads it; once it is installed the store opens on this app. */
    @Test
    public void smartUpgradeDownloadsTheStoreAndOpensItWhenInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the manager is a process-wide singleton: a test before this one may have made it on its own app
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.ralrazo.UI1.baidu.assistant.BaiduAssistantManager.class, "instance", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        // Clearing before the click means the next started service and activity read below can
        // only come from the listener.
        shadowOf(app).clearStartedServices();
        shadowOf(app).clearNextStartedActivities();

        new BaiduSmartUpgradeListener(dialog, app).onClick(null);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        // The task is read back as the serializable extra download_task; the cast fails the test
        // if another type is stored there.
        DownloadTask task = (DownloadTask) started.getSerializableExtra("download_task");
        assertEquals("百度手机助手", task.getTitle());
        assertEquals(3012, task.getNotifyId());

        // another package installed: nothing opens
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app")));
        // Broadcast receivers run on the main looper, so idling it delivers the broadcast before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // A package other than the store must start nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The store is registered with the package manager before its broadcast is sent, so it is
        // present when the receiver reacts.
        installStore(app);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + STORE)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LAUNCH, opened.getAction());
        assertEquals(STORE, opened.getPackage());
        // The id extra carries the fixed package string, and pkg carries the running application's
        // package name; the two are checked separately.
        assertEquals("com.ralrazo.UI1", opened.getStringExtra("id"));
        assertEquals(app.getPackageName(), opened.getStringExtra("pkg"));

        // the receiver is gone; the next smart upgrade opens the installed store at once
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + STORE)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        new BaiduSmartUpgradeListener(dialog, app).onClick(null);
        // With the store installed, the click opens the launch action directly, and no download
        // service is started.
        assertEquals(LAUNCH, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Makes the store visible to the shadow package manager: an installed package plus an activity
     * whose filter takes the launch action in the default category, which implicit activity
     * intents need in order to resolve.
     */
    private static void installStore(Application app) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = STORE;
        info.versionName = "6.0.1";
        pm.installPackage(info);
        ComponentName component = new ComponentName(STORE, STORE + ".LaunchActivity");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(LAUNCH);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(component, filter);
    }
}
