package com.nd.commplatform;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import stubserver.GameEndpoints;

/** Starts the stand-in server once per JVM and runs the main looper until a condition holds. */
public final class GameTestSupport {
    private static GameEndpoints endpoints;

    private GameTestSupport() {
    }

    public static synchronized GameEndpoints server() throws Exception {
        if (endpoints == null) {
            HttpServer server = null;
            // Other test JVMs on this machine may hold the port for a while.
            for (int i = 0; server == null; i++) {
                try {
                    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
                } catch (java.net.BindException e) {
                    if (i > 600) {
                        throw e;
                    }
                    Thread.sleep(200);
                }
            }
            server.setExecutor(Executors.newCachedThreadPool());
            endpoints = GameEndpoints.register(server, Paths.get("stubs/server/data"));
            server.start();
        }
        return endpoints;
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
