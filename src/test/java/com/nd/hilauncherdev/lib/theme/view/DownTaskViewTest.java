/*
 * Exercises the theme download tab and the skin tab together. setUp clears the task database
 * singleton and sets up ThemeConfig with a listener that records "type:id" events. The test stores
 * three tasks in different states and checks how DownTaskView's adapter groups and labels them. It
 * resumes the paused task, waits until the download has been unzipped into the package root and
 * stored as finished, and applies it. Finally WidgetSkinView must list the installed skin and
 * broadcast an apply intent carrying the theme type and install path.
 */
package com.nd.hilauncherdev.lib.theme.view;

import static com.nd.hilauncherdev.ThemeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.nd.android.lib.theme.R;
import com.nd.hilauncherdev.ThemeTestSupport;
import com.nd.hilauncherdev.lib.theme.ThemeConfig;
import com.nd.hilauncherdev.lib.theme.ThemeParams;
import com.nd.hilauncherdev.lib.theme.data.ThemeDownloadTask;
import com.nd.hilauncherdev.lib.theme.data.ThemeTaskDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(PhoneRunner.class)
public class DownTaskViewTest {

    private Activity host;
    private final java.util.List<String> events = new java.util.ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        ThemeTestSupport.startServer();
        // The static instance is cleared so that getInstance builds a new database for this test's
        // host instead of reusing one made for an earlier test's application.
        java.lang.reflect.Field f = ThemeTaskDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // what the skin manager screen does first
        ThemeParams params = new ThemeParams();
        params.setThemeType("1000");
        params.setVersion("3");
        // Every callback is recorded as "type:id". The test later waits for 3:1030 after
        // installing and expects 2:1030 after the use button is clicked.
        params.setListener((context, type, id) -> events.add(type + ":" + id));
        ThemeConfig.init(host, params);
    }

    /**
     * Builds a task whose task id and download URL are both derived from the theme id, for example
     * "task1030" and "...down.ashx?id=1030".
     */
    private static ThemeDownloadTask task(String themeId, String title, int state, int progress) {
        ThemeDownloadTask t = new ThemeDownloadTask();
        t.themeId = themeId;
        t.taskId = "task" + themeId;
        t.title = title;
        t.state = state;
        t.progress = progress;
        t.downloadUrl = "http://theme.example/theme/down.ashx?id=" + themeId;
        return t;
    }

    private static String action(View row) {
        return ((Button) row.findViewById(R.id.ndtheme_item_action)).getText().toString();
    }

    /** The download tab lists tasks by state; resuming a paused one downloads it and installs (unzips) it. */
    @Test
    public void tasksListedAndResumedTaskInstalls() throws Exception {
        ThemeTaskDatabase db = ThemeTaskDatabase.getInstance(host);
        // States used here: -1 failed, 2 paused and 3 finished. Only the finished task has
        // progress 100.
        db.updateTask(task("1020", "企鹅", -1, 0));
        db.updateTask(task("1030", "墨黑", 2, 0));
        db.updateTask(task("1001", "山水", 3, 100));

        DownTaskView view = new DownTaskView(host);
        view.initView();
        host.setContentView(view);
        DownTaskAdapter adapter = view.adapter;
        ExpandableListView list = view.findViewById(R.id.downtaskExpandableList);
        // Group 0 holds the unfinished tasks, failed before paused, and group 1 holds the finished
        // one. The group header shows the count of its children.
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals(1, adapter.getChildrenCount(1));
        View failed = adapter.getChildView(0, 0, false, null, list);
        View paused = adapter.getChildView(0, 1, false, null, list);
        View done = adapter.getChildView(1, 0, true, null, list);
        assertEquals("企鹅", ((TextView) failed.findViewById(R.id.ndtheme_item_title)).getText().toString());
        assertEquals("重试", action(failed));
        assertEquals("继续", action(paused));
        assertEquals("使用", action(done));
        assertEquals("2", ((TextView) adapter.getGroupView(0, true, null, list).findViewById(R.id.ndtheme_group_count))
                .getText().toString());

        // Clicking 继续 on the paused row resumes it. Once it finishes it moves to the finished
        // group, which then has two children and leaves one in group 0.
        paused.findViewById(R.id.ndtheme_item_action).performClick();
        waitFor(() -> adapter.getChildrenCount(1) == 2);
        assertEquals(1, adapter.getChildrenCount(0));
        // The install folder is the package root plus the theme id and a trailing slash, and the
        // stored task's filePath must match it exactly.
        String dir = ThemeConfig.getPackageRootPath() + "1030/";
        assertTrue(new String(Files.readAllBytes(new File(dir, "theme.xml").toPath()), "UTF-8").contains("name=\"墨黑\""));
        assertTrue(new File(dir, "wallpaper/wallpaper.png").isFile());
        // Waits for the install event, type 3, before reading the stored task, so that its state
        // is 3 and its filePath is set.
        waitFor(() -> events.contains("3:1030"));
        ThemeDownloadTask stored = db.queryByThemeId("1030");
        assertEquals(3, stored.state);
        assertEquals(dir, stored.filePath);

        // The newly installed 1030 is now the first child of the finished group, ahead of 1001.
        View installed = adapter.getChildView(1, 0, false, null, list);
        assertEquals("使用", action(installed));
        installed.findViewById(R.id.ndtheme_item_action).performClick();
        // The use click reports type 2 at once, so no wait is needed before this check.
        assertTrue(events.contains("2:1030"));
        view.unregisterDownloadReceiver();

        // the skin tab lists the installed skin and asks the app to use it
        WidgetSkinView skins = new WidgetSkinView(host);
        // Exactly one installed skin is listed. Clicking it sends an apply broadcast, which is
        // found among all broadcasts the application has sent.
        skins.initView();
        android.widget.ListView skinList = (android.widget.ListView) skins.getChildAt(0);
        assertEquals(1, skinList.getAdapter().getCount());
        skinList.performItemClick(null, 0, 0);
        android.content.Intent apply = org.robolectric.Shadows.shadowOf(host.getApplication()).getBroadcastIntents()
                .stream().filter(i -> WidgetSkinView.ACTION_APPLY.equals(i.getAction())).findFirst().get();
        // skinAppID carries the theme type "1000" from setUp, and skinPath carries the install
        // folder of 1030.
        assertEquals("1000", apply.getStringExtra("skinAppID"));
        assertEquals(dir, apply.getStringExtra("skinPath"));
        skins.release();
    }
}
