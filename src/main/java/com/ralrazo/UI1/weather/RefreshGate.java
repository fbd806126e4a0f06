package com.ralrazo.UI1.weather;

import android.os.SystemClock;

/**
 * Spaces out the weather tab's reloads on the minute tick: shouldRefresh is true when no reload
 * was marked yet or the last one is at least the interval ago.
 */
class RefreshGate {
    private final long intervalMs;
    private long lastRefresh = -1;

    RefreshGate(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    boolean shouldRefresh() {
        return lastRefresh < 0 || SystemClock.elapsedRealtime() - lastRefresh >= intervalMs;
    }

    void markRefreshed() {
        lastRefresh = SystemClock.elapsedRealtime();
    }
}
