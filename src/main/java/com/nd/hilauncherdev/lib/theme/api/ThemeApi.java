package com.nd.hilauncherdev.lib.theme.api;

import android.content.Context;

import com.nd.hilauncherdev.lib.theme.ThemeConfig;
import com.nd.hilauncherdev.lib.theme.ThemeListener;
import com.nd.hilauncherdev.lib.theme.data.ThemeDownloadTask;
import com.nd.hilauncherdev.lib.theme.data.ThemeTaskDatabase;
import com.nd.hilauncherdev.lib.theme.down.DownTaskInfo;

/**
 * The theme library's questions and reports about a theme task.
 */
public class ThemeApi {

    /** Event type of a theme that finished installing. */
    public static final int EVENT_INSTALLED = 3;

    /** Whether the stored task of this theme is in the given state (false when there is none). */
    public static boolean checkThemeState(String themeId, int state) {
        if (ThemeConfig.getContext() == null) {
            return false;
        }
        ThemeDownloadTask task = ThemeTaskDatabase.getInstance(ThemeConfig.getContext()).queryByThemeId(themeId);
        return task != null && task.state == state;
    }

    /** Stores an installed task as finished (or failed) and tells the host. */
    public static void afterInstall(Context context, ThemeDownloadTask task, boolean success) {
        task.state = success ? 3 : -1;
        ThemeTaskDatabase db = ThemeTaskDatabase.getInstance(context);
        ThemeDownloadTask stored = db.queryByThemeId(task.themeId);
        if (stored != null) {
            // the stored row also holds the install folder
            stored.state = task.state;
            db.updateTask(stored);
        }
        ThemeListener listener = ThemeConfig.getListener();
        if (listener != null && success) {
            listener.onThemeEvent(context, EVENT_INSTALLED, task.themeId);
        }
    }

    /**
     * Hands a finished theme to the host to use: the event type is the task info's type, the id its
     * title, which DownTaskAdapter fills with the theme id.
     */
    public static void useTheme(Context context, DownTaskInfo info) {
        ThemeListener listener = ThemeConfig.getListener();
        if (listener != null) {
            listener.onThemeEvent(context, info.getType(), info.getTitle());
        }
    }
}
