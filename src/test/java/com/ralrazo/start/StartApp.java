package com.ralrazo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: the app as a phone runs it, under Robolectric. Not a test (it is run on purpose,
 * see the README). Robolectric creates the Application the manifest names; this launches the LAUNCHER
 * activity, or the activity class or intent action given in -Dstart.launch, then plays the steps of
 * -Dstart.steps (separated by ';'):
 *   tap:NAME       tap the view with that id name, else the visible view showing that text, else the
 *                  first (or n-th: NAME#n) visible view of the class so named (e.g. WheelView#2)
 *   type:NAME=TEXT type TEXT into the text field with that id name (or the focused one if NAME is empty)
 *   back           press the back key
 *   wait:MS        let MS milliseconds of app time pass (timers, delayed posts, background work, due alarms)
 *   longtap:NAME   long-press the view (or the list/grid row) found as for tap:
 *   drag:NAME=DX,DY drag a finger from the view's middle by DX,DY pixels (down, moves, up) over a short app time
 *   pick:FILE      answer the front screen's pending request to a system screen (camera, gallery, chooser) with FILE
 *   broadcast:ACTION[?KEY=VALUE&KEY=VALUE]  send that broadcast from outside the app (string extras, URL-encoded)
 *   widget:CLASS   place that provider's widget on the home screen (bound, enabled, updated): it is in front
 *                  until a screen opens (a tap: on it sends the view's click intent) or back leaves it
 *   restart        close every screen and launch the app again, keeping its data
 *   launch:WHAT    the launcher or another app starts WHAT (as -Dstart.launch takes it) over the screens open
 *   notification:ID tap that notification in the shade: its content intent is sent (an auto-cancel one goes)
 * Taps, typing and back go to the window in front: the newest showing dialog, else the newest showing popup
 * window, else the screen; a tap in a row of a list or grid is that row's item click. -Dstart.launch may also
 * name a View class (a library control that no screen holds): it is put into a bare screen.
 * As the phone's system it runs the services the app starts or binds, fires the alarms it sets as app
 * time passes, and has the location fix of -Dstart.location=LAT,LON. A screen started for a result hands its result
 * to the screen that asked when it closes; an intent that no screen of the app takes is another app's: it is printed
 * (outside: action data type component extras, and a chooser's target), and no screen opens.
 * After the launch and after each step it prints the screen's visible texts and those of the window in front,
 * the toasts and notifications posted meanwhile, and writes target/screens/NN-step.png.
 */
@RunWith(PhoneRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", shadows = { StartApp.PhoneTabHost.class, StartApp.PhoneTabSpec.class,
        StartApp.PhoneTabActivity.class, StartApp.PhoneActivityGroup.class, StartApp.PhoneLocalActivityManager.class,
        StartApp.PhoneInstrumentation.class, StartApp.PhoneAppWidgetManager.class, StartApp.PhoneEnvironment.class,
        StartApp.PhoneBroadcastReceiver.class, StartApp.PhoneMediaStore.class, StartApp.PhoneDownloadRequest.class })
public class StartApp {

    /**
     * Robolectric's own shadows of TabHost (and its TabSpec), TabActivity and ActivityGroup keep a bare list of tabs and
     * start no tab content; these replace them with no overrides, so the phone's real classes run: the
     * layout's tab host is the activity's, and each tab's activity is started in it.
     */
    @Implements(TabHost.class)
    public static class PhoneTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class PhoneTabSpec {
    }

    @Implements(TabActivity.class)
    public static class PhoneTabActivity extends ShadowActivity {
    }

    @Implements(ActivityGroup.class)
    public static class PhoneActivityGroup extends ShadowActivity {
    }

    /**
     * A tab's activity: the phone's LocalActivityManager starts it through ActivityThread, which
     * Robolectric does not run; here it is built as a child of the tab activity (its getParent()) and
     * brought to resumed, and its window goes into the tab.
     */
    @Implements(LocalActivityManager.class)
    public static class PhoneLocalActivityManager {
        @RealObject
        private LocalActivityManager real;
        private final java.util.Map<String, ActivityController<? extends Activity>> children = new java.util.LinkedHashMap<>();
        private String current;
        private boolean resumed;
        /** the main screen is resumed: as on the phone, a tab's activity started before that is only created */
        private boolean parentResumed;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            ActivityController<? extends Activity> c = children.get(id);
            if (current != null && !current.equals(id) && resumed) {
                children.get(current).pause(); // the tab left is paused, as on the phone
                resumed = false;
            }
            if (c == null) {
                Activity parent = ReflectionHelpers.getField(real, "mParent");
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                c = Robolectric.buildActivity(cls, intent);
                shadowOf(c.get()).setParent(parent);
                // contained in the main screen's window, as Activity.attach sets it: no window background of its own
                c.get().getWindow().setContainer(parent.getWindow());
                children.put(id, c);
                // not made visible on its own: its decor view goes into the tab, not into a window
                c.create().start().postCreate(null);
            }
            if (parentResumed && !resumed) {
                c.resume();
            }
            resumed = parentResumed;
            current = id;
            return c.get().getWindow();
        }

        /** The main screen resumed or paused: so is the tab in front. */
        @Implementation
        protected void dispatchResume() {
            parentResumed = true;
            if (current != null && !resumed) {
                children.get(current).resume();
                resumed = true;
            }
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
            parentResumed = false;
            if (current != null && resumed) {
                children.get(current).pause();
                resumed = false;
            }
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return current == null ? null : children.get(current).get();
        }

        @Implementation
        protected Activity getActivity(String id) {
            ActivityController<? extends Activity> c = children.get(id);
            return c == null ? null : c.get();
        }
    }

    /** the screens in the order they were opened; the last one is in front */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** the screens opened for a result: the screen that asked and the intent it started them with */
    private final java.util.Map<Activity, Object[]> forResult = new java.util.HashMap<>();
    private int shot;
    private File screens;

    @Test
    public void run() throws Exception {
        // the native graphics' JNI tables are set up here, on the main thread, before the app's own threads
        // race to set them up (a race that aborts the JVM: "Class not found: java/nio/FloatBuffer")
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.IntBuffer.allocate(1));
        launch = System.getProperty("start.launch", "").trim();
        String steps = System.getProperty("start.steps", "").trim();
        screens = new File(System.getProperty("start.screens", "target/screens"));
        screens.mkdirs();
        startServer();

        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());
        phone();
        if (isView(launch)) {
            openView(launch);
        } else {
            Intent intent = launched = launchIntent(app, launch);
            System.out.println("[start] launch " + intent);
            open(intent);
        }
        settle(0);
        report("launch");

        if (!steps.isEmpty()) {
            for (String step : steps.split(";")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                if (stack.isEmpty()) {
                    System.out.println("[start] the app has no screen left; step skipped: " + step);
                    continue;
                }
                play(step);
                report(step);
            }
        }
    }

    // ---- launching and following the screens the app opens

    private static Intent launchIntent(Application app, String launch) throws ClassNotFoundException {
        PackageManager pm = app.getPackageManager();
        if (launch.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = pm.queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("the manifest names no LAUNCHER activity");
            }
            return main.setComponent(new ComponentName(app, found.get(0).activityInfo.name))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (launch.contains(".") && classExists(launch)) {
            return new Intent().setComponent(new ComponentName(app, launch));
        }
        Intent byAction = new Intent(launch).setPackage(app.getPackageName());
        ResolveInfo r = pm.resolveActivity(byAction, 0);
        if (r == null) {
            List<ResolveInfo> all = pm.queryIntentActivities(byAction, 0);
            if (all.isEmpty()) {
                throw new IllegalStateException("no activity of the manifest answers " + launch);
            }
            r = all.get(0);
        }
        return byAction.setComponent(new ComponentName(app, r.activityInfo.name));
    }

    private static boolean classExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("[start] " + name + " is not in the build yet: the screen does not open");
            return;
        }
        if (reopen(cls, intent)) {
            return;
        }
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            Bundle state = new Bundle();
            top.windowFocusChanged(false).pause().saveInstanceState(state).stop();
        }
        leaveHome();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, parcelled(intent));
        stack.add(c);
        c.setup().windowFocusChanged(true); // the window in front has the focus, as on the phone
        System.out.println("[start] opened " + cls.getSimpleName());
    }

    /**
     * The launch mode the manifest gives the screen, as the phone honours it: an open singleTask screen (or a singleTop
     * one on top) gets the intent through onNewIntent, and the screens above a singleTask one close; an intent with
     * NEW_TASK and CLEAR_TASK closes every screen of the task first. False: a new screen opens.
     */
    private boolean reopen(Class<? extends Activity> cls, Intent intent) {
        ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        int mode = r == null ? android.content.pm.ActivityInfo.LAUNCH_MULTIPLE : r.activityInfo.launchMode;
        int at = stack.size() - 1;
        while (at >= 0 && mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK && stack.get(at).get().getClass() != cls) {
            at--;
        }
        boolean reuse = at >= 0 && stack.get(at).get().getClass() == cls && (mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK
                || mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP);
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        int keep = (intent.getFlags() & clearTask) == clearTask ? 0 : reuse ? at + 1 : stack.size();
        boolean onTop = at == stack.size() - 1;
        closeDownTo(keep);
        if (!reuse || keep == 0) {
            return false;
        }
        leaveHome();
        ActivityController<? extends Activity> c = stack.get(at);
        if (onTop) {
            c.pause().newIntent(parcelled(intent)).resume();
        } else {
            c.newIntent(parcelled(intent)).restart().resume().visible().windowFocusChanged(true);
        }
        System.out.println("[start] " + cls.getSimpleName() + " gets the intent (onNewIntent)");
        return true;
    }

    /** Opens what the front screen started, drops finished screens, until nothing changes. */
    private void follow() throws ClassNotFoundException {
        for (int guard = 0; guard < 20; guard++) {
            boolean changed = false;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ComponentName own = next == null ? null : ownScreen(next);
            Activity asker = next == null ? null : PhoneInstrumentation.askers.remove(next);
            if (own != null) {
                int before = stack.size();
                open(new Intent(next).setComponent(own));
                if (asker != null && stack.size() > before) {
                    forResult.put(stack.get(stack.size() - 1).get(), new Object[] { asker, next });
                }
                changed = true;
            } else if (next != null) { // another app's part: the phone hands it over, no screen of the app opens
                System.out.println("[start] outside: " + describe(next));
                Intent target = next.getParcelableExtra(Intent.EXTRA_INTENT);
                if (Intent.ACTION_CHOOSER.equals(next.getAction()) && target != null) {
                    System.out.println("[start]   chooser target: " + describe(target));
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    System.out.println("[start] closed " + c.get().getClass().getSimpleName());
                    Object[] asked = forResult.remove(c.get()); // its result goes to the screen that asked for it
                    if (asked != null) {
                        shadowOf((Activity) asked[0]).receiveResult((Intent) asked[1], shadowOf(c.get()).getResultCode(),
                                shadowOf(c.get()).getResultIntent());
                    }
                    stack.remove(i);
                    c.pause().stop().destroy();
                    if (i == stack.size() && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume().visible().windowFocusChanged(true);
                    }
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
            idleMain(0);
        }
    }

    /** The app's screen that takes the intent: the one it names in the app's package, else the manifest's match; null for another app's. */
    private static ComponentName ownScreen(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (intent.getComponent() != null) {
            return app.getPackageName().equals(intent.getComponent().getPackageName()) ? intent.getComponent() : null;
        }
        if (intent.getAction() == null && intent.getData() == null && intent.getType() == null) {
            return null; // the phone's resolver finds no screen for an intent naming no action and no data (Robolectric's filter match takes any)
        }
        ResolveInfo r = app.getPackageManager().resolveActivity(new Intent(intent).setPackage(app.getPackageName()), 0);
        return r == null ? null : new ComponentName(app, r.activityInfo.name);
    }

    private static String describe(Intent i) {
        return i.getAction() + " " + i.getData() + " " + i.getType() + " " + i.getComponent() + (i.getExtras() == null ? "" : " " + i.getExtras());
    }

    /** Lets ms of app time pass in 100 ms slices, following screens as they open and close. */
    private void settle(long ms) throws Exception {
        long slice = 100;
        long passed = 0;
        do {
            idleMain(0);
            services();
            alarms();
            follow();
            if (passed >= ms) {
                break;
            }
            Thread.sleep(20); // give the app's own threads a moment
            drawFrame();
            idleMain(slice);
            passed += slice;
        } while (true);
        follow();
    }

    /** ms of app time on the main looper, its messages run at their times (as ShadowLooper.idleFor does); the phone's clock moves on while
     *  messages run, so after 100 at one time a frame (16 ms) passes: a view that re-posts itself until its Scroller ends (a Gallery's fling) ends. */
    private static void idleMain(long ms) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        for (long at = -1, ran = 0, now; ; ) {
            if (!main.isIdle()) {
                if ((now = SystemClock.uptimeMillis()) != at) {
                    at = now;
                    ran = 0;
                } else if (++ran == 100) {
                    SystemClock.setCurrentTimeMillis(now + 16);
                }
                main.runOneTask();
            } else if ((now = SystemClock.uptimeMillis()) < end) {
                long next = main.getNextScheduledTaskTime().toMillis();
                SystemClock.setCurrentTimeMillis(next > now && next < end ? next : end);
            } else {
                return;
            }
        }
    }

    private Bitmap frame;

    /** The phone draws the screen in front as time passes, so a view's animation starts (on its first frame) and runs. */
    private void drawFrame() {
        View root = home != null ? home : stack.isEmpty() ? null : stack.get(stack.size() - 1).get().getWindow().getDecorView();
        if (root == null || root.getWidth() < 1 || root.getHeight() < 1) {
            return;
        }
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        frameTime(root);
        root.draw(new Canvas(frame));
    }

    /** A frame is drawn at the time it is drawn (the drawing time animations read is set by the window's draw, which here does not run). */
    private static void frameTime(View root) {
        Object attachInfo = org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo");
        if (attachInfo != null) {
            org.robolectric.util.ReflectionHelpers.setField(attachInfo, "mDrawingTime", android.os.SystemClock.uptimeMillis());
        }
    }

    // ---- steps

    private void play(String step) throws Exception {
        Activity front = stack.get(stack.size() - 1).get();
        System.out.println("[start] step: " + step);
        if (step.equals("back") && home != null) {
            leaveHome();
        } else if (step.equals("back")) {
            KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
            window(front, true).dispatchKeyEvent(down);
            window(front, true).dispatchKeyEvent(up);
            settle(0);
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(step.substring(5).trim()));
        } else if (step.startsWith("broadcast:")) {
            broadcast(step.substring(10).trim());
            settle(0);
        } else if (step.startsWith("widget:")) {
            placeWidget(step.substring(7).trim());
            settle(0);
        } else if (step.equals("restart")) {
            restart();
            settle(0);
        } else if (step.startsWith("launch:")) { // the launcher or another app starts a screen of the app
            String what = step.substring(7).trim();
            if (isView(what)) {
                openView(what);
            } else {
                open(launchIntent(RuntimeEnvironment.getApplication(), what).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            settle(0);
        } else if (step.startsWith("tap:")) {
            String what = step.substring(4).trim();
            View v = find(front, home != null ? home : window(front, false), what);
            if (v == null) {
                System.out.println("[start] nothing to tap: " + what);
            } else {
                touch(v, false);
                settle(0);
            }
        } else if (step.startsWith("type:")) {
            String rest = step.substring(5);
            int eq = rest.indexOf('=');
            String where = eq < 0 ? "" : rest.substring(0, eq).trim();
            String text = eq < 0 ? rest : rest.substring(eq + 1);
            View v = where.isEmpty() ? window(front, true).findFocus() : find(front, window(front, false), where);
            if (v instanceof EditText) {
                ((EditText) v).setText(text);
                settle(0);
            } else {
                System.out.println("[start] no text field to type into: " + where);
            }
        } else if (step.startsWith("longtap:")) {
            View v = find(front, window(front, false), step.substring(8).trim());
            if (v == null) {
                System.out.println("[start] nothing to long-press: " + step.substring(8));
            } else {
                touch(v, true);
                settle(0);
            }
        } else if (step.startsWith("drag:")) {
            String[] to = step.substring(step.indexOf('=') + 1).split(",");
            View v = find(front, window(front, false), step.substring(5, step.indexOf('=')).trim());
            if (v == null) {
                System.out.println("[start] nothing to drag: " + step.substring(5));
            } else {
                drag(window(front, false), v, Float.parseFloat(to[0].trim()), Float.parseFloat(to[1].trim()));
            }
        } else if (step.startsWith("pick:")) {
            pick(front, new File(step.substring(5).trim()));
        } else if (step.startsWith("notification:")) { // a finger on it in the shade: its content intent is sent; an auto-cancel one goes
            NotificationManager nm = (NotificationManager) front.getSystemService(Context.NOTIFICATION_SERVICE);
            int id = Integer.parseInt(step.substring(13).trim());
            for (StatusBarNotification posted : shadowOf(nm).getActiveNotifications()) {
                if (posted.getId() == id && posted.getNotification().contentIntent != null) {
                    posted.getNotification().contentIntent.send();
                    if ((posted.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                        nm.cancel(posted.getTag(), id);
                    }
                }
            }
            settle(0);
        } else {
            System.out.println("[start] unknown step (tap:, longtap:, type:, drag:, pick:, notification:, back, wait:, broadcast:, widget:, restart, launch:): " + step);
        }
    }

    private static View find(Activity a, View root, String what) {
        int id = a.getResources().getIdentifier(what, "id", a.getPackageName());
        if (id == 0) {
            id = a.getResources().getIdentifier(what, "id", "android");
        }
        if (id != 0) {
            View v = root.findViewById(id);
            if (v != null) {
                return v;
            }
            // a tab's window is its own id space (findViewById stops at its decor view)
            if (root == a.getWindow().getDecorView() && a instanceof ActivityGroup
                    && ((ActivityGroup) a).getCurrentActivity() != null) {
                v = ((ActivityGroup) a).getCurrentActivity().findViewById(id);
                if (v != null) {
                    return v;
                }
            }
        }
        // "NAME#N": the N-th shown view with that text (or, for a class name, of that class)
        String[] nth = what.split("#(?=\\d+$)");
        int n = nth.length > 1 ? Integer.parseInt(nth[1]) : 1;
        View v = findText(root, nth[0], new int[] {n});
        return v != null || !what.matches("\\w+(#\\d+)?") ? v : findKind(root, nth[0], new int[] {n});
    }

    private static View findText(View v, String text, int[] left) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && --left[0] == 0) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = findText(g.getChildAt(i), text, left);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    // ---- what the screen shows

    private void report(String step) throws Exception {
        shot++;
        if (stack.isEmpty()) {
            System.out.println("[start] screen after '" + step + "': the app has exited");
            return;
        }
        Activity front = stack.get(stack.size() - 1).get();
        View root = home != null ? home : front.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[start] screen after '" + step + "': " + (home != null ? "home screen, widget "
                + widgetClass : front.getClass().getSimpleName()) + " " + texts);
        printInFront(front);
        int w = Math.max(1, root.getWidth());
        int h = Math.max(1, root.getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        frameTime(root);
        root.draw(canvas);
        if (home == null) {
            drawWindowsOver(front, canvas);
        }
        String name = String.format("%02d-%.60s.png", shot, step.replaceAll("[^A-Za-z0-9_]+", "_"));
        File out = new File(screens, name);
        try (FileOutputStream fo = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
        System.out.println("[start] screenshot " + out.getPath());
    }

    private static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) { // walked from a shown root: as isShown, and for a notification's own layout too
            return;
        }
        if (v instanceof android.webkit.WebView && shadowOf((android.webkit.WebView) v).getLastLoadedUrl() != null) { // no page is drawn: its address
            out.add("web page " + shadowOf((android.webkit.WebView) v).getLastLoadedUrl());
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }

    // ---- the phone's system: services, alarms, location, broadcasts, widgets

    /** start.launch as given, and the intent the app was launched with (none for a View class): for restart */
    private String launch;
    private Intent launched;
    /** the app's started services that are running, by class name, and the id of each one's latest start */
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.LinkedHashMap<>();
    private final java.util.Map<String, Integer> lastStart = new java.util.HashMap<>();
    private int startId;
    /** how far app time has run ahead of the JVM's clock (wait: passes app time faster), now and when each alarm was set */
    private long ahead;
    private long lastUptime = android.os.SystemClock.uptimeMillis();
    private long lastWall = System.currentTimeMillis();
    private final java.util.Map<org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm, Long> aheadWhenSet = new java.util.HashMap<>();
    /** the home screen in front, holding the placed widget (null: a screen of the app is in front), and its provider */
    private android.widget.FrameLayout home;
    private String widgetClass;

    /**
     * startService as the system takes it: Robolectric's own list of started services also holds what
     * bindService bound, so the starts are noted here as well, in order.
     */
    @Implements(android.app.Instrumentation.class)
    public static class PhoneInstrumentation extends org.robolectric.shadows.ShadowInstrumentation {
        static final List<Intent> starts = java.util.Collections.synchronizedList(new ArrayList<>());
        /** the screen (or tab) that started each intent for a result */
        static final java.util.Map<Intent, Activity> askers = java.util.Collections.synchronizedMap(new java.util.IdentityHashMap<>());

        @Override
        protected ComponentName startService(Intent intent) {
            starts.add(intent);
            return super.startService(intent);
        }

        @Override
        protected android.app.Instrumentation.ActivityResult execStartActivity(Context who, android.os.IBinder thread,
                android.os.IBinder token, Activity target, Intent intent, int requestCode, Bundle options) {
            if (requestCode >= 0 && target != null) {
                askers.put(intent, target);
            }
            return super.execStartActivity(who, thread, token, target, intent, requestCode, options);
        }
    }

    /** The phone's SD card is in from its start: the Application makes its folders on it as it starts. */
    @Implements(android.os.Environment.class)
    public static class PhoneEnvironment extends org.robolectric.shadows.ShadowEnvironment {
        @Implementation
        protected static String getExternalStorageState() {
            return android.os.Environment.MEDIA_MOUNTED;
        }
    }

    /**
     * The phone's media store: a file:// address that an app older than SDK 30 hands to another app (the camera's
     * EXTRA_OUTPUT) is scanned and handed on (the phone hands on a content:// address of that file; its own address
     * stands for it here), and the camera writes the picture to that file.
     */
    @Implements(MediaStore.class)
    public static class PhoneMediaStore extends org.robolectric.shadows.ShadowMediaStore {
        @Implementation
        protected static Uri scanFile(android.content.ContentResolver resolver, File file) {
            return Uri.fromFile(file);
        }
    }

    /**
     * The download manager of a phone that keeps an app targeting SDK < 29 on legacy storage: the platform makes the
     * asked public folder of the card itself, any name (only a scoped-storage app goes through the download
     * provider, which takes the standard folders only, as Robolectric's request does).
     */
    @Implements(android.app.DownloadManager.Request.class)
    public static class PhoneDownloadRequest extends org.robolectric.shadows.ShadowDownloadManager.ShadowRequest {
        @RealObject
        private android.app.DownloadManager.Request me;

        @Implementation
        protected android.app.DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File dir = android.os.Environment.getExternalStoragePublicDirectory(dirType);
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            return me;
        }
    }

    /** An explicit broadcast (its intent names a receiver class) reaches that receiver only, not every one whose filter takes its action. */
    @Implements(android.content.BroadcastReceiver.class)
    public static class PhoneBroadcastReceiver extends org.robolectric.shadows.ShadowBroadcastReceiver {
        @RealObject
        private android.content.BroadcastReceiver me;

        @Override
        public void onReceive(Context context, Intent intent, java.util.concurrent.atomic.AtomicBoolean abort) {
            if (intent.getComponent() == null || intent.getComponent().getClassName().equals(me.getClass().getName())) {
                super.onReceive(context, intent, abort);
            }
        }
    }

    /** The launcher: an update sent for a provider reaches each of its placed widgets. */
    @Implements(android.appwidget.AppWidgetManager.class)
    public static class PhoneAppWidgetManager extends org.robolectric.shadows.ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, android.widget.RemoteViews views) {
            android.widget.RemoteViews sent = new android.widget.RemoteViews(views); // as parcelled to the launcher
            new android.os.Handler(Looper.getMainLooper()).post(() -> updateAppWidget(getAppWidgetIds(provider), sent));
        }
    }

    /**
     * The phone: free space on its storage, the app installed (signed), a browser, the location fix
     * (-Dstart.location=LAT,LON) and bindService reaching the app's own services.
     */
    private static void phone() {
        System.setProperty("robolectric.bindRealServices", "true");
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 2 << 20, 1 << 20, 1 << 20); // 8 GB of 4 KB blocks, 4 GB free, data and card alike
        Application app = RuntimeEnvironment.getApplication(); // installed, so signed (a stand-in certificate: its name's bytes)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[] { new android.content.pm.Signature(app.getPackageName().getBytes()) };
        // the phone's browser: package queries find it for web links (canResolve before a link opens)
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        android.content.IntentFilter web = new android.content.IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // the phone is on Wi-Fi, and its network info names its type as a phone's does
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        String[] fix = System.getProperty("start.location", "").split(",");
        if (fix.length == 2) {
            android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(android.content.Context.LOCATION_SERVICE);
            for (String provider : new String[] { android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER }) {
                android.location.Location l = new android.location.Location(provider);
                l.setLatitude(Double.parseDouble(fix[0].trim()));
                l.setLongitude(Double.parseDouble(fix[1].trim()));
                l.setTime(System.currentTimeMillis());
                shadowOf(lm).setProviderEnabled(provider, true);
                shadowOf(lm).simulateLocation(l);
            }
            System.out.println("[start] location fix " + fix[0].trim() + "," + fix[1].trim());
        }
    }

    /** Runs what the app started (created once, then each start in order); ends what was stopped or stopped itself. */
    private void services() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (!PhoneInstrumentation.starts.isEmpty()) {
            Intent start = PhoneInstrumentation.starts.remove(0);
            ResolveInfo r = app.getPackageManager().resolveService(start, 0);
            if (r == null || !app.getPackageName().equals(r.serviceInfo.packageName)) {
                continue; // not one of the app's services
            }
            String name = r.serviceInfo.name;
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class)).create());
                System.out.println("[start] service " + name.substring(name.lastIndexOf('.') + 1) + " created");
            }
            lastStart.put(name, ++startId);
            services.get(name).withIntent(parcelled(start)).startCommand(0, startId);
        }
        for (Intent stop; (stop = shadowOf(app).getNextStoppedService()) != null;) {
            ResolveInfo r = app.getPackageManager().resolveService(stop, 0);
            if (r != null && services.containsKey(r.serviceInfo.name)) {
                endService(r.serviceInfo.name);
            }
        }
        for (String name : new ArrayList<>(services.keySet())) {
            org.robolectric.shadows.ShadowService s = shadowOf(services.get(name).get());
            if (s.isStoppedBySelf() && (s.getStopSelfId() == 0 || s.getStopSelfId() == lastStart.get(name))) {
                endService(name);
            }
        }
    }

    private void endService(String name) {
        services.remove(name).destroy();
        System.out.println("[start] service " + name.substring(name.lastIndexOf('.') + 1) + " ended");
    }

    /** Fires each alarm the app set once as much app time has passed as it asked for; a repeating one is set again. */
    private void alarms() {
        long uptime = android.os.SystemClock.uptimeMillis();
        long wall = System.currentTimeMillis();
        ahead += Math.max(0, (uptime - lastUptime) - (wall - lastWall));
        lastUptime = uptime;
        lastWall = wall;
        org.robolectric.shadows.ShadowAlarmManager am = shadowOf((android.app.AlarmManager) RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.ALARM_SERVICE));
        List<org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm> set = am.getScheduledAlarms();
        aheadWhenSet.keySet().retainAll(set);
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : set) {
            long since = ahead - aheadWhenSet.computeIfAbsent(a, k -> ahead);
            boolean elapsed = a.type == android.app.AlarmManager.ELAPSED_REALTIME || a.type == android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP;
            if (a.getTriggerAtMs() <= (elapsed ? android.os.SystemClock.elapsedRealtime() : wall + since)) {
                System.out.println("[start] alarm fires: " + (a.operation == null ? "a listener" : shadowOf(a.operation).getSavedIntent()));
                am.fireAlarm(a);
            }
        }
    }

    /** The started screen's own copy of the intent, as the phone parcels it to the new screen (extras copied deeply). */
    private static Intent parcelled(Intent intent) {
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(p);
            copy.setExtrasClassLoader(StartApp.class.getClassLoader());
            return copy;
        } finally {
            p.recycle();
        }
    }

    /** broadcast:ACTION?KEY=VALUE&...: what the system or another app sends. */
    private static void broadcast(String what) throws Exception {
        int q = what.indexOf('?');
        Intent intent = new Intent(q < 0 ? what : what.substring(0, q));
        for (String pair : q < 0 ? new String[0] : what.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            intent.putExtra(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        System.out.println("[start] broadcast " + intent + " " + intent.getExtras());
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    /**
     * widget:CLASS: the launcher binds a widget of that provider (its layout and height from the provider's
     * meta-data), sends it APPWIDGET_ENABLED and APPWIDGET_UPDATE, and shows it across a home-screen window.
     */
    private void placeWidget(String cls) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.content.res.XmlResourceParser xml = app.getPackageManager()
                .getReceiverInfo(new ComponentName(app, cls), PackageManager.GET_META_DATA)
                .loadXmlMetaData(app.getPackageManager(), android.appwidget.AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        while (xml.next() != org.xmlpull.v1.XmlPullParser.START_TAG) {
        }
        android.content.res.TypedArray info = app.obtainStyledAttributes(android.util.Xml.asAttributeSet(xml),
                new int[] { android.R.attr.minHeight, android.R.attr.initialLayout });
        leaveHome();
        org.robolectric.shadows.ShadowAppWidgetManager launcher = shadowOf(android.appwidget.AppWidgetManager.getInstance(app));
        int id = launcher.createWidget(Class.forName(cls).asSubclass(android.appwidget.AppWidgetProvider.class), info.getResourceId(1, 0));
        widgetClass = cls.substring(cls.lastIndexOf('.') + 1);
        home = new android.widget.FrameLayout(app);
        home.setBackgroundColor(0xFF2E3B4E); // the wallpaper, under widgets drawn half transparent
        home.addView(launcher.getViewFor(id), ViewGroup.LayoutParams.MATCH_PARENT, info.getDimensionPixelSize(0, 0)); // the width of the screen
        app.getSystemService(android.view.WindowManager.class).addView(home, new android.view.WindowManager.LayoutParams());
        info.recycle();
        System.out.println("[start] widget " + widgetClass + " placed, id " + id);
    }

    /** The home screen goes behind (a screen opens, or back): its window is closed. */
    private void leaveHome() {
        if (home != null) {
            RuntimeEnvironment.getApplication().getSystemService(android.view.WindowManager.class).removeView(home);
            home = null;
        }
    }

    /** restart: every screen closes (the app's data and process stay), and the app is launched again. */
    private void restart() throws Exception {
        closeDownTo(0);
        if (launched == null) { // a library control in a bare screen (start.launch names a View class)
            openView(launch);
        } else {
            open(launched);
        }
    }

    /** Closes the screens from the front down until keep are left (only the front one was resumed). */
    private void closeDownTo(int keep) {
        for (boolean top = true; stack.size() > keep; top = false) {
            ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
            c.get().finish();
            (top ? c.pause().stop() : c).destroy();
            System.out.println("[start] closed " + c.get().getClass().getSimpleName());
        }
    }

    // ---- the screen in front: dialogs, popups, toasts, notifications; the finger: rows, long press, drags, picks

    private int toastsSeen;
    private final java.util.Map<Integer, Notification> notificationsSeen = new java.util.HashMap<>();

    /**
     * The windows over the front screen, lowest first: its showing popup windows (sub-windows of it or of its
     * dialogs), then its showing dialogs (a dialog of a screen behind stays behind, as on the phone).
     */
    private static java.util.Map<View, String> windowsOver(Activity front) {
        java.util.Map<View, String> dialogs = new java.util.LinkedHashMap<>();
        List<android.os.IBinder> tokens = new ArrayList<>(List.of(front.getWindow().getDecorView().getWindowToken()));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && ownedBy(d.getContext(), front)) {
                dialogs.remove(d.getWindow().getDecorView());
                dialogs.put(d.getWindow().getDecorView(), d.getClass().getSimpleName());
                tokens.add(d.getWindow().getDecorView().getWindowToken());
            }
        }
        java.util.Map<View, String> over = new java.util.LinkedHashMap<>();
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
            if (v.isShown() && lp.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                    && lp.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW && tokens.contains(lp.token)) {
                over.put(v, "popup window");
            }
        }
        over.putAll(dialogs);
        return over;
    }

    /** A dialog belongs to the screen (or tab of it) whose context it was made with; one made without a screen is the system's, over all. */
    private static boolean ownedBy(Context c, Activity front) {
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity)) {
            return true;
        }
        Activity a = (Activity) c;
        while (a != null && a != front) {
            a = a.getParent();
        }
        return a != null;
    }

    /**
     * The window that taps, typing and back go to: the newest showing dialog, else the newest popup, else the
     * screen; keys pass over a popup that takes no focus.
     */
    private static View window(Activity front, boolean keys) {
        View top = front.getWindow().getDecorView();
        for (View v : windowsOver(front).keySet()) {
            if (!keys || (((WindowManager.LayoutParams) v.getLayoutParams()).flags
                    & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                top = v;
            }
        }
        return top;
    }

    private void printInFront(Activity front) {
        Application app = RuntimeEnvironment.getApplication();
        View top = window(front, false);
        if (home == null && top != front.getWindow().getDecorView()) { // the home screen: its toasts and notifications only
            List<String> texts = new ArrayList<>();
            collectTexts(top, texts);
            System.out.println("[start] in front: " + windowsOver(front).get(top) + " " + texts);
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("[start] toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        java.util.Set<Integer> shown = new java.util.HashSet<>();
        for (StatusBarNotification posted : shadowOf(nm).getActiveNotifications()) {
            Notification n = posted.getNotification();
            shown.add(posted.getId());
            if (notificationsSeen.put(posted.getId(), n) != n) {
                CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
                if (title == null && n.contentView != null) { // the app's own layout: its texts, as the phone shows it
                    List<String> texts = new ArrayList<>();
                    collectTexts(n.contentView.apply(app, new android.widget.FrameLayout(app)), texts);
                    System.out.println("[start] notification " + posted.getId() + ": " + texts);
                    continue;
                }
                System.out.println("[start] notification " + posted.getId() + ": " + (title == null ? n.tickerText : title)
                        + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        for (Integer id : new ArrayList<>(notificationsSeen.keySet())) {
            if (!shown.contains(id)) {
                notificationsSeen.remove(id);
                System.out.println("[start] notification " + id + " cancelled");
            }
        }
    }

    /** Draws the popups and dialogs where the phone puts them (by their gravity and offsets), dimming what is behind a dialog that asks for it. */
    private static void drawWindowsOver(Activity front, Canvas canvas) {
        for (View v : windowsOver(front).keySet()) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            android.graphics.Rect at = new android.graphics.Rect();
            android.view.Gravity.apply(lp.gravity, v.getWidth(), v.getHeight(),
                    new android.graphics.Rect(0, 0, canvas.getWidth(), canvas.getHeight()), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            v.draw(canvas);
            canvas.restore();
        }
    }

    /** The n-th shown view (left[0], from 1) of that class under v, for a view with neither id nor text: "WheelView#2". */
    private static View findKind(View v, String kind, int[] left) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getClass().getSimpleName().equals(kind) && --left[0] == 0) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = findKind(((ViewGroup) v).getChildAt(i), kind, left);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** A finger's tap or long press on v: the nearest (long-)clickable view holding it takes it; in a list or grid row it is the row's item click. */
    private static void touch(View v, boolean longPress) {
        while (!(longPress ? v.isLongClickable() : v.isClickable()) && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                long id = list.getItemIdAtPosition(position);
                if (!longPress) {
                    list.performItemClick(v, position, id);
                } else if (list.getOnItemLongClickListener() != null) {
                    list.getOnItemLongClickListener().onItemLongClick(list, v, position, id);
                }
                return;
            }
            v = (View) v.getParent();
        }
        if (longPress) {
            v.performLongClick();
        } else {
            v.performClick();
        }
    }

    /** A finger put on v's middle and moved by dx,dy: down, ten moves over 200 ms of app time, a rest, up. */
    private void drag(View window, View v, float dx, float dy) throws Exception {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 12; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float part = Math.min(i, 10) / 10f;
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx * part, y + dy * part, 0);
            window.dispatchTouchEvent(e);
            e.recycle();
            idleMain(i < 10 ? 20 : 60);
        }
        settle(0);
    }

    /** The phone's picker: the newest request for a result that no screen of the app answers (camera, gallery, chooser) gets file. */
    private void pick(Activity front, File file) throws Exception {
        ShadowActivity.IntentForResult asked = null;
        for (ShadowActivity.IntentForResult r; (r = shadowOf(front).getNextStartedActivityForResult()) != null; ) {
            if (r.requestCode >= 0 && r.intent.getComponent() == null) {
                asked = r;
            }
        }
        if (asked == null) {
            System.out.println("[start] no screen waits for a pick");
            return;
        }
        Intent to = Intent.ACTION_CHOOSER.equals(asked.intent.getAction())
                ? asked.intent.getParcelableExtra(Intent.EXTRA_INTENT) : asked.intent;
        Uri out = to.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out != null) { // the camera writes its picture where it is told (the app's card folders exist on the phone)
            new File(out.getPath()).getParentFile().mkdirs();
            java.nio.file.Files.copy(file.toPath(), new File(out.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        System.out.println("[start] " + to.getAction() + " answered with " + file);
        // the main screen's tab asked (the phone routes the answer through the tab host to it)
        Activity asker = front instanceof ActivityGroup && ((ActivityGroup) front).getCurrentActivity() != null
                ? ((ActivityGroup) front).getCurrentActivity() : front;
        shadowOf(asker).receiveResult(asked.intent, Activity.RESULT_OK,
                out != null ? new Intent() : new Intent().setData(Uri.fromFile(file.getAbsoluteFile())));
        settle(0);
    }

    private static boolean isView(String name) {
        try {
            return View.class.isAssignableFrom(Class.forName(name));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** A library control that no screen of the app holds, put into a bare screen as a host app would. */
    private void openView(String name) throws Exception {
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class);
        stack.add(c);
        c.setup();
        c.get().setContentView((View) Class.forName(name).getConstructor(Context.class).newInstance(c.get()));
        System.out.println("[start] opened " + name + " in a bare screen");
    }

    // ---- the stand-in server

    private static void startServer() {
        String name = System.getProperty("start.server", "");
        if (name.isEmpty()) {
            System.out.println("[start] no stand-in server named");
            return;
        }
        try {
            Class.forName(name).getMethod("start").invoke(null);
            System.out.println("[start] stand-in server started");
        } catch (ReflectiveOperationException e) {
            System.out.println("[start] stand-in server " + name + " did not start: " + e);
        }
    }
}
