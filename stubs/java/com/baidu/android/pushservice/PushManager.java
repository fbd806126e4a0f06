/*
 * Stand-in for Baidu Push's PushManager, not served by any registry (a push service: plain stand-in).
 * Only the members the app calls, under the names it calls: startWork, setNotificationBuilder,
 * listTags, setTags and delTags. It keeps the tags in memory; no push server is contacted and no
 * message ever arrives.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PushManager {
    private static final Set<String> tags = new LinkedHashSet<String>();
    private static final SparseArray<CustomPushNotificationBuilder> builders =
            new SparseArray<CustomPushNotificationBuilder>();
    private static String apiKey;
    private static int loginType;

    private PushManager() {
    }

    public static synchronized void startWork(Context context, int type, String key) {
        loginType = type;
        apiKey = key;
    }

    public static synchronized void setNotificationBuilder(Context context, int id,
            CustomPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    /** The tags set so far. */
    public static synchronized List<String> listTags(Context context) {
        return new ArrayList<String>(tags);
    }

    public static synchronized void setTags(Context context, List<String> newTags) {
        tags.addAll(newTags);
    }

    public static synchronized void delTags(Context context, List<String> oldTags) {
        tags.removeAll(oldTags);
    }
}
