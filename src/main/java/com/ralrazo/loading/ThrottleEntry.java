/*
 * Record of one throttled key for RequestThrottle; lastTime starts at creation and moves forward
 * each time the key passes.
 */
package com.ralrazo.loading;

public class ThrottleEntry {

    protected ThrottleEntry(String k, long i) {
        this.key = new String(k);
        this.interval = i;
        this.lastTime = System.currentTimeMillis();
    }

    String key;
    long interval;
    long lastTime;
}
