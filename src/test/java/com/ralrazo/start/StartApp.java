package com.ralrazo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start command: the app as a phone runs it, under Robolectric. Not a test (it is run on purpose,
 * see the README). Robolectric creates the Application the manifest names; this launches the LAUNCHER
 * activity, or the activity class or intent action given in -Dstart.launch, then plays the steps of
 * -Dstart.steps (separated by ';'):
 *   tap:NAME       tap the view with that id name, else the visible view showing that text
 *   type:NAME=TEXT type TEXT into the text field with that id name (or the focused one if NAME is empty)
 *   back           press the back key
 *   wait:MS        let MS milliseconds of app time pass (timers, delayed posts, background work)
 * After the launch and after each step it prints the screen's visible texts and writes
 * target/screens/NN-step.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", shadows = { StartApp.PhoneTabHost.class, StartApp.PhoneTabSpec.class,
        StartApp.PhoneTabActivity.class, StartApp.PhoneActivityGroup.class, StartApp.PhoneLocalActivityManager.class })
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
    private int shot;
    private File screens;

    @Test
    public void run() throws Exception {
        String launch = System.getProperty("start.launch", "").trim();
        String steps = System.getProperty("start.steps", "").trim();
        screens = new File(System.getProperty("start.screens", "target/screens"));
        screens.mkdirs();
        startServer();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // a phone with its SD card in

        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());
        Intent intent = launchIntent(app, launch);
        System.out.println("[start] launch " + intent);
        open(intent);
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
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            Bundle state = new Bundle();
            top.pause().saveInstanceState(state).stop();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        c.setup();
        System.out.println("[start] opened " + cls.getSimpleName());
    }

    /** Opens what the front screen started, drops finished screens, until nothing changes. */
    private void follow() throws ClassNotFoundException {
        for (int guard = 0; guard < 20; guard++) {
            boolean changed = false;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    System.out.println("[start] closed " + c.get().getClass().getSimpleName());
                    stack.remove(i);
                    if (i == stack.size() && !stack.isEmpty()) {
                        c.pause().stop().destroy();
                        stack.get(stack.size() - 1).restart().resume().visible();
                    } else {
                        c.pause().stop().destroy();
                    }
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets ms of app time pass in 100 ms slices, following screens as they open and close. */
    private void settle(long ms) throws Exception {
        long slice = 100;
        long passed = 0;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            if (passed >= ms) {
                break;
            }
            Thread.sleep(20); // give the app's own threads a moment
            ShadowLooper.idleMainLooper(slice, TimeUnit.MILLISECONDS);
            passed += slice;
        } while (true);
        follow();
    }

    // ---- steps

    private void play(String step) throws Exception {
        Activity front = stack.get(stack.size() - 1).get();
        System.out.println("[start] step: " + step);
        if (step.equals("back")) {
            KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
            front.dispatchKeyEvent(down);
            front.dispatchKeyEvent(up);
            settle(0);
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(step.substring(5).trim()));
        } else if (step.startsWith("tap:")) {
            String what = step.substring(4).trim();
            View v = find(front, what);
            if (v == null) {
                System.out.println("[start] nothing to tap: " + what);
            } else {
                // as a finger does: the tap lands on the nearest clickable view holding it
                while (!v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                v.performClick();
                settle(0);
            }
        } else if (step.startsWith("type:")) {
            String rest = step.substring(5);
            int eq = rest.indexOf('=');
            String where = eq < 0 ? "" : rest.substring(0, eq).trim();
            String text = eq < 0 ? rest : rest.substring(eq + 1);
            View v = where.isEmpty() ? front.getCurrentFocus() : find(front, where);
            if (v instanceof EditText) {
                ((EditText) v).setText(text);
                settle(0);
            } else {
                System.out.println("[start] no text field to type into: " + where);
            }
        } else {
            System.out.println("[start] unknown step (tap:, type:, back, wait:): " + step);
        }
    }

    private static View find(Activity a, String what) {
        View root = a.getWindow().getDecorView();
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
            if (a instanceof ActivityGroup && ((ActivityGroup) a).getCurrentActivity() != null) {
                v = ((ActivityGroup) a).getCurrentActivity().findViewById(id);
                if (v != null) {
                    return v;
                }
            }
        }
        return findText(root, what);
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = findText(g.getChildAt(i), text);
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
        View root = front.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[start] screen after '" + step + "': " + front.getClass().getSimpleName()
                + " " + texts);
        int w = Math.max(1, root.getWidth());
        int h = Math.max(1, root.getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        String name = String.format("%02d-%s.png", shot, step.replaceAll("[^A-Za-z0-9_]+", "_"));
        File out = new File(screens, name);
        try (FileOutputStream fo = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
        System.out.println("[start] screenshot " + out.getPath());
    }

    private static void collectTexts(View v, List<String> out) {
        if (!v.isShown()) {
            return;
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
