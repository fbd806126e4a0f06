/*
 * Follows three games from the list through download, install and launch. setUp starts the stub
 * server, mounts external storage, resets process state and waits for the three rows. The test
 * taps every row's button, checks that two downloads run while the third queues, and waits for all
 * three to finish. It then checks each file on disk, the installer Intents and the server's
 * download report. After the first package is registered with the package manager, its row button
 * must launch it.
 */
package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.ListView;

import com.nd.commplatform.promot_obf.GameDownloadManager;
import com.nd.commplatform.promot_obf.GameDownloadState;
import com.nd.commplatform.promot_obf.GameDownloadItem;
import com.nd.commplatform.promot_obf.GameListAdapter;
import com.nd.commplatform.promot_obf.IdRes;
import com.nd.commplatform.widget.NdGameListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.areas.GameArea;

@RunWith(PhoneRunner.class)
public class GameDownloadTest {
    /**
     * PKGS, VERSIONS and SIZES are parallel arrays. Entry i is the package, version code and byte
     * size for row i, and item(i) finds a download by the first two.
     */
    private static final String[] PKGS = { "com.example.sudoku", "com.example.linkup", "com.example.chess" };
    private static final int[] VERSIONS = { 12, 5, 31 };
    private static final int[] SIZES = { 181234, 96000, 240500 };

    private Activity host;
    private NdGameListView list;

    @Before
    public void setUp() throws Exception {
        GameTestSupport.server();
        // Mounted before the list starts, so the downloads have external storage to write to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GameTestSupport.newProcess(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        list = new NdGameListView(host);
        host.setContentView(list);
        GameTestSupport.await(() -> NdGameListView.getGameListAdapter(list).getCount() == 3);
    }

    /**
     * Builds the row's view fresh from the adapter and clicks its itemButton, which starts a
     * download here and later opens the installed game.
     */
    private void tapRowButton(int position) {
        GameListAdapter adapter = NdGameListView.getGameListAdapter(list);
        adapter.getView(position, null, (ListView) NdGameListView.getContentView(list))
                .findViewById(IdRes.itemButton).performClick();
    }

    private static GameDownloadItem item(int i) {
        return GameDownloadManager.getInstance().findDownload(PKGS[i], VERSIONS[i]);
    }

    @Test
    public void twoDownloadsAtOnceThenInstallThenLaunch() throws Exception {
        for (int i = 0; i < 3; i++) {
            tapRowButton(i);
        }
        // Two run, the third waits for a free slot.
        assertEquals(GameDownloadState.Go, item(0).state);
        assertEquals(GameDownloadState.Go, item(1).state);
        assertEquals(GameDownloadState.Queue, item(2).state);

        // Waits until all three reach Finish, which includes the queued one getting a slot.
        GameTestSupport.await(() -> item(0).state == GameDownloadState.Finish && item(1).state == GameDownloadState.Finish
                && item(2).state == GameDownloadState.Finish);

        // Each finished package is complete on disk and handed to the installer.
        List<Intent> installs = new ArrayList<>();
        Intent started;
        // Drains every started Intent and keeps the ACTION_VIEW ones, which are the installer
        // hand-offs.
        while ((started = shadowOf(host).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(started.getAction())) {
                installs.add(started);
            }
        }
        assertEquals(3, installs.size());
        for (int i = 0; i < 3; i++) {
            File apk = new File(item(i).getTargetPath());
            // Each file sits in pkg_cache as package-version.apk, for example
            // com.example.sudoku-12.apk for row 0.
            assertTrue(apk.getPath(), apk.getPath().endsWith("/com.nd.promot/com.ralrazo.UI1/pkg_cache/"
                    + PKGS[i] + "-" + VERSIONS[i] + ".apk"));
            assertEquals(SIZES[i], apk.length());
            // Must match byte for byte what GameArea.apkBytes gives for the same package, version
            // and size, so a truncated or misordered write fails.
            assertTrue(java.util.Arrays.equals(GameArea.apkBytes(PKGS[i], VERSIONS[i], SIZES[i]),
                    Files.readAllBytes(apk.toPath())));
            // Each download started from the list row has downloadCategory 1.
            assertEquals(1, item(i).downloadCategory);
        }
        for (Intent install : installs) {
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("file", install.getData().getScheme());
        }
        // Waits until the stub has counted at least one download report for id 2003.
        GameTestSupport.await(() -> GameArea.downloadReports().getOrDefault("2003", 0) >= 1);

        // Once installed, the row's button opens the game.
        PackageManager pm = host.getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = PKGS[0];
        // The package, its Main activity and a MAIN/LAUNCHER filter are registered so a launch
        // Intent for it can be resolved.
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(PKGS[0], PKGS[0] + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, launcher);
        tapRowButton(0);
        Intent launch = shadowOf(host).getNextStartedActivity();
        assertEquals(main, launch.getComponent());
        // The launch must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
