/*
 * Stand-in for Baidu Push's CustomPushNotificationBuilder, not served by any registry. The app calls it
 * under its obfuscated names: a(int) status bar icon, b(int) large icon, c(int) notification flags,
 * d(int) notification defaults (sound, vibration). It only holds these values.
 */
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder {
    public final int layoutId;
    public final int iconId;
    public final int titleId;
    public final int textId;
    public int statusbarIcon;
    public int layoutIcon;
    public int flags;
    public int defaults;

    public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
        this.layoutId = layoutId;
        this.iconId = iconId;
        this.titleId = titleId;
        this.textId = textId;
    }

    public void a(int icon) {
        statusbarIcon = icon;
    }

    public void b(int icon) {
        layoutIcon = icon;
    }

    public void c(int notificationFlags) {
        flags = notificationFlags;
    }

    public void d(int notificationDefaults) {
        defaults = notificationDefaults;
    }
}
