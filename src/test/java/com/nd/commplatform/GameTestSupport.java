package com.nd.commplatform;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.nd.commplatform.promot_obf.GameDownloadManager;
import com.nd.commplatform.promot_obf.GameDatabase;
import com.nd.commplatform.promot_obf.ModuleInitializer;

import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stand-in server (once per JVM), sets the game center up as a new process does, and runs the main looper until a condition holds. */
public final class GameTestSupport {
    private GameTestSupport() {
    }

    public static void server() throws Exception {
        StubServer.start();
    }

    /** The game center's one-time set-up for this test's application; no downloads from an earlier test. */
    public static void newProcess(Context app) {
        ReflectionHelpers.setStaticField(GameDownloadManager.class, "instance", null);
        ModuleInitializer.init(app);
        GameDatabase.init(app);
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
