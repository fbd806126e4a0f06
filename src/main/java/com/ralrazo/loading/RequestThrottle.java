/*
 * Keeps a short most-recent-first list of keys, each with the time it last passed, to decide
 * whether a request for a key may go ahead now.
 */
package com.ralrazo.loading;

import java.util.Iterator;
import java.util.LinkedList;

public class RequestThrottle {

    private static LinkedList<ThrottleEntry> recentRequests = new LinkedList<ThrottleEntry>();

    /**
     * A new key always passes and is recorded. A known key passes only after more than
     * timePeriodMs has elapsed since it last passed, and passing resets its time. With a period of
     * 60000 and a last pass at 0, a call at 60000 fails and a call at 60001 passes. The comparison
     * uses the period given on each call, not the one stored in the entry.
     */
    public static boolean isAllowed(String key, long timePeriodMs) {
        Iterator<ThrottleEntry> it = recentRequests.iterator();
        while (it.hasNext()) {
            ThrottleEntry single = it.next();
            if (single.key.equals(key)) {
                boolean result = System.currentTimeMillis() > single.lastTime + timePeriodMs;
                if (result) {
                    single.lastTime = System.currentTimeMillis();
                }
                return result;
            }
        }
        // The oldest entry is dropped once there are more than 10, so the list holds at most 11
        // keys; a dropped key passes again as new.
        if (recentRequests.size() > 10) {
            recentRequests.removeLast();
        }
        ThrottleEntry entry = new ThrottleEntry(key, timePeriodMs);
        recentRequests.addFirst(entry);
        return true;
    }
}
