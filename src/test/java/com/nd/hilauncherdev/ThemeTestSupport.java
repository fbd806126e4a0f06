package com.nd.hilauncherdev;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** What the theme tests share: the stand-in server, the bound download service, waiting for the UI. */
public final class ThemeTestSupport {

    public static void startServer() throws Exception {
        stubserver.StubServer.start();
    }

    /** Does what Android does when the app binds DownloadServerService: hands it the service's binder. */
    public static DownloadServerService bindDownloadService() {
        DownloadServerService service = Robolectric.setupService(DownloadServerService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadServerService.class),
                service.onBind(null));
        return service;
    }

    /** Runs the main looper until condition holds (fails after 30 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
