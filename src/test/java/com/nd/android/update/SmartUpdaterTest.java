/*
 * Exercises Updater's smart upgrade when the assistant app is not installed. The assistant package
 * is downloaded from the stub server and handed to the system installer. A simulated install plus
 * an ACTION_PACKAGE_ADDED broadcast then lets the updater bind the assistant's update service and
 * ask it to download. The events list records every listener callback in order, and asked records
 * each path the service stub receives, so the final assertions check the whole sequence.
 */
package com.nd.android.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.nd.android.update.aidl.UpdateCallback;
import com.nd.android.update.aidl.UpdateServiceStub;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(PhoneRunner.class)
public class SmartUpdaterTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Polls up to 200 times, 50 ms apart, idling the main looper each round. It returns silently
     * on timeout.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void smartUpgradeInstallsTheAssistantThenHandsTheUpdateToItsService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<String>();
        final List<String> asked = new ArrayList<String>();
        UpdateListener listener = new UpdateListener() {
            @Override public void onInstallStart() { events.add("installStart"); }
            @Override public void onInstallSuccess() { events.add("installSuccess"); }
            @Override public void onDownloadProgress(long current, long total) { events.add(current + "/" + total); }
            @Override public void onDownloadSuccess() { events.add("downloadSuccess"); }
            @Override public void onDownloadFail() { events.add("downloadFail"); }
        };
        // The assistant's IUpdateService, reached once the assistant is installed.
        UpdateServiceStub service = new UpdateServiceStub() {
            @Override
            public void download(String path, UpdateCallback callback) throws android.os.RemoteException {
                asked.add(path);
                callback.onDownloadProgress(50, 100);
                callback.onDownloadSuccess();
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returns the stub itself as the binder handed to the updater's connection.
                return this;
            }
        };
        // Registers the stub with Robolectric, so binding with an equal intent (this action,
        // limited to the assistant package) connects to it.
        Intent bind = new Intent(SmartUpdater.SERVICE_ACTION).setPackage(SmartUpdater.ASSISTANT_PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(SmartUpdater.ASSISTANT_PACKAGE, "UpdateService"), service);

        Updater updater = Updater.getInstance();
        updater.init(app, null);
        updater.setCheckOnStart(true);
        updater.launchUpdate(app, listener);

        // Without the assistant its package is downloaded from the update server and installed.
        final Intent[] installer = new Intent[1];
        // The installer launch is the next activity started on the application. Its data URI
        // points at the downloaded assistant package.
        idleUntil(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null);
        File assistantApk = new File(installer[0].getData().getPath());
        assertTrue(assistantApk.getName(), assistantApk.isFile());
        // Download progress is expected once, with current and total both equal to the file size.
        // For example, a 2048-byte file gives "2048/2048".
        String downloaded = assistantApk.length() + "/" + assistantApk.length();
        assertEquals("[" + downloaded + ", installStart]", events.toString());

        // The package is registered with the shadow package manager before the broadcast, so the
        // assistant is already installed when the updater reacts.
        PackageInfo installed = new PackageInfo();
        installed.packageName = SmartUpdater.ASSISTANT_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(installed);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + SmartUpdater.ASSISTANT_PACKAGE)));
        idleUntil(() -> events.contains("downloadSuccess"));

        // After the install the downloaded assistant package has been deleted.
        assertFalse(assistantApk.exists());
        // The service is asked with the host application's package name as its path.
        assertEquals("[" + app.getPackageName() + "]", asked.toString());
        assertEquals("[" + downloaded + ", installStart, installSuccess, 50/100, downloadSuccess]", events.toString());
    }
}
