package com.ralrazo.CommData;

import java.util.HashMap;

/**
 * 所有关于本地设置,都放到这里
 */
public final class ComDataDef {
    public static final String PACKAGE_NAME = "com.ralrazo.UI1";
    public static final String BIRTHDAY_PACKAGE_NAME = "com.nd.birthday.reminder.main";
    public static final String BIRTHDAY_DOWN_URL = "http://api.vendor.example/dictfile/mobile/BirthdayReminder.apk";
    public static final String LY_PACKAGE_NAME = "com.Astro.UI";
    public static final String LY_DOWN_URL = "http://down.vendor.example/download/rj/divine_android.apk";
    public static final String TODO_PACKAGE_NAME = "com.nd.android.todo";
    public static final String TODO_DOWN_URL = "http://todo.vendor.example/Download/Todo_Android_Weather.apk";

    /**
     * PM_AIR_LEVEL_COLOR, PM_TEXT_COLOR, PM_ICON_BG and PM_ICON share one index from 0 to 6, so
     * keep all four the same length. In each array, slots 5 and 6 hold the same value, so those
     * two indexes render alike.
     */
    public static final int[] PM_AIR_LEVEL_COLOR = new int[] { 2131165233, 2131165234, 2131165235, 2131165236,
            2131165237, 2131165238, 2131165238 };
    public static final int[] PM_TEXT_COLOR = new int[] { 2131165257, 2131165310, 2131165310, 2131165311,
            2131165257, 2131165257, 2131165257 };
    public static final int[] PM_ICON_BG = new int[] { 2130837510, 2130837511, 2130837512, 2130837513,
            2130837514, 2130837515, 2130837515 };

    /**
     * WARN_BG and WARN_DETAIL_ICON_BG share one index, so any index must be under 4. Reorder both
     * arrays together or not at all.
     */
    public static final int[] WARN_BG = new int[] { 2130838600, 2130838603, 2130838601, 2130838602 };
    public static final int[] WARN_DETAIL_ICON_BG = new int[] { 2130838616, 2130838619, 2130838617, 2130838618 };

    public static final int NOTIFY_TEXT_DEFAULT_COLOR = 9999;

    public static final int[] PM_ICON = new int[] { 2130837516, 2130837517, 2130837518, 2130837519, 2130837520,
            2130837521, 2130837521 };

    /**
     * The final keyword fixes only the reference. The map itself stays mutable and is shared by
     * every caller.
     */
    public static final HashMap<String/*package_nme*/, Integer/* resource_id*/> APK_BK_IMAGE = new IconResMap();
}
