// Stand-in for ShareSDK 2.x (MobTech, cn.sharesdk.framework.ShareSDK), which no public registry serves:
// initSDK and getPlatform, one Platform object per platform name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();
    private static boolean initialized;

    public static void initSDK(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static synchronized Platform getPlatform(Context context, String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(context.getApplicationContext(), name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
