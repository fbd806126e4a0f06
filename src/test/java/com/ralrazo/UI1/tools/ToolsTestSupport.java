package com.ralrazo.UI1.tools;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import thirdParty.WheelView.WheelView;

/** Helpers of the tools tests: waiting for the screens' threads, finding wheels, turning them. */
public final class ToolsTestSupport {
    private ToolsTestSupport() {
    }

    /** Lets app time pass on the main looper until the condition holds (the screens post from threads). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static List<WheelView> wheelsIn(View root) {
        List<WheelView> found = new ArrayList<WheelView>();
        if (root instanceof WheelView) {
            found.add((WheelView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(wheelsIn(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    /** Turns a wheel to an item as a scroll does: its listeners hear that it settled there. */
    static void turn(WheelView wheel, int index) {
        wheel.setCurrentItem(index, true);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
