package com.ralrazo.UI1.huangli;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.calendar.core.ConfigHelper;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.UI1.UIMainActivity;
import com.ralrazo.UI1.huangli.data.CacheEntry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import thirdParty.WheelView.WheelView;

/** Helpers of the almanac tests: the tab host's launch, app time passing, wheels and month cells. */
public final class HuangLiTestSupport {
    private HuangLiTestSupport() {
    }

    /**
     * The almanac tab as UIMainActivity's TabHost starts it (new Intent(main, cls), main as its
     * parent, which the screen casts). Until the shell's tab host starts, the parent gets the two
     * members its background calls read, as its onCreate sets them.
     */
    public static UICalendarHuLiInfoAty launchTab() throws Exception {
        stubserver.StubServer.start();
        UIMainActivity main = Robolectric.buildActivity(UIMainActivity.class).get();
        put(main, "mAppContext", RuntimeEnvironment.getApplication());
        put(main, "mConfigHelper", ConfigHelper.getInstance(RuntimeEnvironment.getApplication()));
        ActivityController<UICalendarHuLiInfoAty> tab = Robolectric.buildActivity(UICalendarHuLiInfoAty.class,
                new Intent(main, UICalendarHuLiInfoAty.class));
        shadowOf(tab.get()).setParent(main);
        tab.setup();
        idle(2000);
        return tab.get();
    }

    private static void put(Object target, String name, Object value) throws Exception {
        Field f = UIMainActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** Lets ms of app time pass on the main looper, giving the screens' threads time to post. */
    public static void idle(int ms) {
        for (int i = 0; i < ms / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Turns a wheel to an item as a scroll does: its listeners hear that it settled there. */
    static void turn(WheelView wheel, int index) {
        wheel.setCurrentItem(index, true);
        idle(100);
    }

    /** Opens the date sheet from the "today" button, turns its wheels to y-m-d and confirms, as a user picks a date. */
    static void pickInSheet(UICalendarHuLiInfoAty aty, int y, int m, int d) {
        aty.findViewById(com.ralrazo.UI1.R.id.today).performClick();
        java.util.List<WheelView> wheels = com.ralrazo.UI1.tools.ToolsTestSupport.wheelsIn(aty.dateSheet.getContentView());
        turn(wheels.get(0), y - 1900);
        turn(wheels.get(1), m - 1);
        turn(wheels.get(2), d - 1);
        aty.dateSheet.getContentView().findViewById(com.ralrazo.UI1.R.id.CA_T1_DateTimePopupLayout_ConfirmButton).performClick();
        idle(1500);
    }

    /** The month-grid or week-strip cell bound to y-m-d under root, or null. */
    public static View cellOf(View root, int y, int m, int d) {
        if (root.getTag() instanceof CacheEntry) {
            DateInfo date = ((CacheEntry) root.getTag()).date;
            if (date != null && date.year == y && date.month == m && date.day == d) {
                return root;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = cellOf(((ViewGroup) root).getChildAt(i), y, m, d);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the shown views with that id under root, in order, joined by spaces. */
    static String texts(View root, int id) {
        StringBuilder out = new StringBuilder();
        if (root.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (root.getId() == id && root instanceof TextView) {
            out.append(((TextView) root).getText()).append(' ');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.append(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out.toString();
    }

    static String ymd(DateInfo d) {
        return d.year + "-" + d.month + "-" + d.day;
    }
}
