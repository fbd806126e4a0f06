package com.nd.hilauncherdev.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the theme shop's background work on a small shared pool.
 */
public class AsyncExecutor {

    private static final ExecutorService pool = Executors.newFixedThreadPool(3);

    public static void execute(Runnable task) {
        pool.execute(task);
    }
}
