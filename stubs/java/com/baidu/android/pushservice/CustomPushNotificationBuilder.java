/*
 * Stand-in for Baidu Push's CustomPushNotificationBuilder, not served by any registry, with the setters
 * the app calls: the status bar icon, the drawable shown in the custom layout's icon view, the
 * notification flags and defaults (sound, vibration). It only holds these values.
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

    public void setLayoutDrawable(int icon) {
        layoutIcon = icon;
    }

    public void setStatusbarIcon(int icon) {
        statusbarIcon = icon;
    }

    public void setNotificationFlags(int notificationFlags) {
        flags = notificationFlags;
    }

    public void setNotificationDefaults(int notificationDefaults) {
        defaults = notificationDefaults;
    }
}
