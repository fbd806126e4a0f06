/*
 * Each test runs the real download code under Robolectric against StubServer, with a mounted SD
 * card and a chosen network type. startService boots DownloadTaskService through
 * AppDownloader.init and installs a fresh Recorder as the manager's listener. The Recorder queues
 * every state change, so a test blocks in await until a wanted state arrives, with state 16 always
 * accepted so that a failed task ends the wait instead of timing out. A downloaded file counts as
 * right when its MD5 equals the MD5 of the same URL read directly.
 */
package com.belnevio.mobomarket.download.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.belnevio.mobomarket.download.flow.DownloadHelper;
import com.belnevio.mobomarket.download.flow.DownloadTaskService;
import com.belnevio.mobomarket.download.manager.TaskStateListener;
import com.belnevio.mobomarket.download.manager.DownloadTaskManager;
import com.belnevio.mobomarket.download.manager.DownloadPaths;
import com.belnevio.mobomarket.download.manager.DownloadStateNotifier;
import com.belnevio.mobomarket.download.task.AppTaskInfo;
import com.belnevio.mobomarket.download.task.TaskInfo;
import com.belnevio.mobomarket.download.task.TaskState;
import com.belnevio.mobomarket.download.task2.MultiTaskInfo;
import com.belnevio.mobomarket.download.task2.MultiThreadDownloader;
import com.belnevio.mobomarket.download.task3.DownloadTask;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The download jobs, as the app runs them: AppDownloader.init starts DownloadTaskService,
 * downloadWithPrompt (act=17 action URLs) downloads a package from the stand-in server, and
 * AutoInstall opens the installer when it is done.
 */
@RunWith(PhoneRunner.class)
public class AppDownloaderTest {

    static final String URL_A = "http://down.vendor.example/download/apps/weather_plugin.apk";
    static final String URL_B = "http://down.vendor.example/download/apps/fortune_plugin.apk";

    Application app;
    ServiceController<DownloadTaskService> service;
    Recorder recorder;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // a phone with its SD card mounted and room on it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers stats for "/" with 1 << 20 blocks, half of them free and available, so the
        // downloads find room.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
    }

    @After
    public void tearDown() {
        // service is null when a test never started it.
        if (service != null) service.destroy();
    }

    @Test
    public void downloadsApkResumesAfterPauseThenOpensInstaller() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        startService();
        // The Recorder calls pauseAllTasks on the first state 13 it sees, so this download stops
        // partway.
        recorder.pauseOnFirstProgress = true;
        AppDownloader.downloadWithPrompt(URL_A, app, true);

        TaskInfo paused = recorder.await(14);
        // The progress is read from the cfg file rather than from the state, because the writer
        // thread saves it after the pause is reported; a done size below the total shows the stop
        // was partway.
        MultiTaskInfo saved = awaitSavedProgress(paused.getTaskKey());
        assertTrue(saved.taskInfo.haveDoneSize < saved.totalSize);

        // the user resumes; until the paused task's thread has ended the manager answers 2 (running)
        DownloadTask<?, ?> task = DownloadTaskManager.getInstance().findTask(paused);
        // While the paused task's thread still runs, enqueueTask answers 2; the loop retries every
        // 20 ms for at most 250 tries, about 5 s, and the first other answer is the resume itself.
        for (int i = 0; DownloadTaskManager.getInstance().enqueueTask(task, true) == 2; i++) {
            assertTrue("the paused task still runs", i < 250);
            Thread.sleep(20);
        }
        TaskInfo done = recorder.await(15);
        File apk = new File(DownloadPaths.appsDir, done.getTaskKey() + ".apk");
        // The file is named by the task key plus .apk in appsDir; its MD5 must match the whole
        // body of URL_A, so the resumed bytes were joined correctly to the saved ones.
        assertEquals(md5Of(URL_A), Md5Util.computeMd5(apk));

        // Runs the work queued on the main thread so the install step gets to start its activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void onMobileDataThePromptAsksFirst() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        startService();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppDownloader.downloadWithPrompt(URL_B, activity, true);

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前正使用流量下载，是否继续？", shadowOf(prompt).getMessage().toString());
        // Nothing is queued while the prompt is still unanswered.
        assertTrue(DownloadTaskManager.getInstance().getTaskMap().isEmpty());

        // Only the positive answer lets the download go ahead.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TaskInfo done = recorder.await(15);
        assertEquals(md5Of(URL_B), Md5Util.computeMd5(new File(DownloadPaths.appsDir, done.getTaskKey() + ".apk")));
    }

    @Test
    public void storedTasksReloadAfterRestartAndANewUrlGetsItsOwnFile() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        AppDownloader.taskCounter = 1; // a new process
        startService();
        recorder.pauseOnFirstProgress = true;
        AppDownloader.downloadWithPrompt(URL_A, app, true);
        String oldKey = recorder.await(14).getTaskKey();
        long oldDone = awaitSavedProgress(oldKey).taskInfo.haveDoneSize;

        service.destroy();
        // The restart resets the counter the same way, so the check below that URL_B gets a key
        // other than the stored one is not met by a counter that kept rising.
        AppDownloader.taskCounter = 1; // the process starts again
        startService();
        // The stored task comes back under its old key, in the state the test treats as paused,
        // with the saved byte count, before any new request is made.
        DownloadTask<?, ?> reloaded = DownloadTaskManager.getInstance().getTaskMap().get(oldKey);
        assertEquals(URL_A, reloaded.getInfo().getPackageName());
        assertEquals(14, reloaded.getState().getState());
        assertEquals(oldDone, reloaded.getInfo().getDownloadedSize());

        AppDownloader.downloadWithPrompt(URL_B, app, true);
        TaskInfo done = recorder.await(15);
        assertNotEquals(oldKey, done.getTaskKey());
        assertEquals(md5Of(URL_B), Md5Util.computeMd5(new File(DownloadPaths.appsDir, done.getTaskKey() + ".apk")));
        // Downloading URL_B must leave the paused task's saved progress as it was.
        assertEquals(oldDone, awaitSavedProgress(oldKey).taskInfo.haveDoneSize);
    }

    @Test
    public void aLinkWithoutTheExtensionIsFollowedToThePackage() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        startService();
        // This link has no .apk name; the download must still end with the bytes of the
        // apps/calendar_widget.apk URL.
        AppDownloader.downloadWithPrompt("http://down.vendor.example/download/app?name=calendar_widget", app, false);
        TaskInfo done = recorder.await(15);
        assertEquals(md5Of("http://down.vendor.example/download/apps/calendar_widget.apk"),
                Md5Util.computeMd5(new File(DownloadPaths.appsDir, done.getTaskKey() + ".apk")));
    }

    @Test
    public void theFileMd5IsChecked() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        startService();
        // startDownload answers 0 when it takes the request; with the right MD5 the run ends in
        // state 15.
        assertEquals(0, DownloadHelper.startDownload(request(URL_A, md5Of(URL_A)), true));
        assertEquals(15, recorder.awaitEnd().getState());

        // URL_B's bytes checked against URL_A's MD5 are taken as well but end in state 16 with
        // error code -201001.
        assertEquals(0, DownloadHelper.startDownload(request(URL_B, md5Of(URL_A)), true));
        TaskState failed = recorder.awaitEnd();
        assertEquals(16, failed.getState());
        assertEquals(-201001, failed.getErrorCode());
    }

    /** A finished .npk package that the disk scan finds counts as downloaded, and it is the task's file. */
    @Test
    public void aFinishedNpkPackageOnDiskIsTheTargetFile() throws Exception {
        // No network is set because nothing is downloaded here.
        startService();
        AppTaskInfo info = request(URL_A, null);
        File npk = new File(DownloadPaths.appsDir, info.getTaskKey() + ".npk");
        npk.getParentFile().mkdirs();
        // The content is arbitrary; only the file's name and place are set up.
        java.nio.file.Files.write(npk.toPath(), new byte[] {1, 2, 3});
        assertTrue(info.isDownloaded());
        assertEquals(npk, info.getTargetFile());
    }

    /**
     * Keys a request by the full URL as package name and takes a version code from taskCounter,
     * raising it by one; the source URL keeps only the part after the last slash, e.g.
     * weather_plugin.apk.
     */
    static AppTaskInfo request(String url, String md5) {
        AppTaskInfo info = new AppTaskInfo();
        info.setPackageName(url);
        info.setVersionCode(AppDownloader.taskCounter++);
        info.setSourceUrl(url.substring(url.lastIndexOf('/') + 1));
        info.setFileMd5(md5);
        return info;
    }

    void startService() {
        // Clears services the application started on its own, so the next started service is the
        // one from init.
        shadowOf(app).clearStartedServices(); // the application's own start-up services
        AppDownloader.init(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadTaskService.class.getName(), started.getComponent().getClassName());
        // One start command is delivered as the system would; the new Recorder per call means a
        // restart within a test begins with an empty queue.
        service = Robolectric.buildService(DownloadTaskService.class, started).create().startCommand(0, 1);
        recorder = new Recorder();
        DownloadTaskManager.getInstance().setListener(recorder);
    }

    void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        // The type name is set by reflection to WIFI or MOBILE, matching the type passed in.
        ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** The progress a paused task keeps in KEY.apk.md.cfg; its writer thread saves it last. */
    static MultiTaskInfo awaitSavedProgress(String key) throws InterruptedException {
        File cfg = new File(DownloadPaths.appsDir, key + ".apk.md.cfg");
        // Polls up to 100 times, 50 ms apart, about 5 s, and accepts only a saved done size above
        // zero.
        for (int i = 0; i < 100; i++) {
            MultiTaskInfo saved = cfg.exists() ? MultiThreadDownloader.loadConfig(cfg) : null;
            if (saved != null && saved.taskInfo.haveDoneSize > 0) return saved;
            Thread.sleep(50);
        }
        throw new AssertionError("no progress saved in " + cfg);
    }

    static String md5Of(String url) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        // Reads the whole body straight from the server, so the expected MD5 does not depend on
        // the downloader under test.
        try (InputStream in = new URL(url).openStream()) {
            md.update(in.readAllBytes());
        }
        StringBuilder hex = new StringBuilder();
        // Two lowercase hex digits per byte; the mask makes a negative byte print as e.g. ff
        // rather than a sign-extended value.
        for (byte b : md.digest()) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }

    /** The manager's listener: hands states on to the app's notifier and keeps them for the test. */
    static class Recorder implements TaskStateListener {
        final DownloadStateNotifier notifier = new DownloadStateNotifier();
        final LinkedBlockingQueue<Object[]> states = new LinkedBlockingQueue<>();
        volatile boolean pauseOnFirstProgress;

        @Override
        public void onStateChanged(TaskInfo info, TaskState state) {
            // States still reach the app's notifier, so notification and install behave as in the
            // app.
            notifier.onStateChanged(info, state);
            // A duplicate is stored so the queue keeps the state as it was at this call.
            states.add(new Object[] {info, state.duplicate()});
            // Pauses only once: the flag is cleared first, so later 13 states pass through
            // untouched.
            if (state.getState() == 13 && pauseOnFirstProgress) {
                pauseOnFirstProgress = false;
                DownloadTaskManager.getInstance().pauseAllTasks(); // the user taps pause
            }
        }

        Object[] next(int... wanted) throws InterruptedException {
            while (true) {
                // Unwanted states are dropped; each wait lasts at most 20 s, after which the
                // assertion fails naming the first wanted state.
                Object[] s = states.poll(20, TimeUnit.SECONDS);
                assertNotNull("no state " + wanted[0], s);
                for (int w : wanted) if (((TaskState) s[1]).getState() == w) return s;
            }
        }

        TaskInfo await(int wanted) throws InterruptedException {
            // 16 is always accepted so a failed task ends the wait at once; the assert then fails
            // unless it was the wanted state.
            Object[] s = next(wanted, 16);
            assertEquals(wanted, ((TaskState) s[1]).getState());
            return (TaskInfo) s[0];
        }

        TaskState awaitEnd() throws InterruptedException {
            // Returns the first state that is 14, 15 or 16.
            return (TaskState) next(14, 15, 16)[1];
        }
    }

    @Test
    public void aSecondDownloadLeavesTheFirstOneRunning() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        startService();
        final AppTaskInfo second = request(URL_B, md5Of(URL_B));
        // This listener starts the second download from inside the first task's first state 13,
        // while the first one is still running.
        Recorder both = new Recorder() {
            boolean submitted;

            @Override
            public void onStateChanged(TaskInfo info, TaskState state) {
                super.onStateChanged(info, state);
                // submitted keeps the second request from being sent again on later 13 states of
                // either task.
                if (state.getState() == 13 && !submitted) {
                    submitted = true;
                    DownloadHelper.startDownload(second, true); // the user starts another download
                }
            }
        };
        DownloadTaskManager.getInstance().setListener(both);
        assertEquals(0, DownloadHelper.startDownload(request(URL_A, md5Of(URL_A)), true));
        // Two end states, both 15, show that each download finished and neither was paused or
        // failed by the other.
        assertEquals(15, both.awaitEnd().getState());
        assertEquals(15, both.awaitEnd().getState());
    }
}
