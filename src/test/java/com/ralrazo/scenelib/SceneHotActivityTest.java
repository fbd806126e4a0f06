/*
 * Opens SceneHotActivity and finds its HotListFragment by R.id.scene_hot_fragment. It polls until
 * the fragment's adapter has scenes, then checks that the first two are s1003 and s1001, in that
 * order.
 */
package com.ralrazo.scenelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralrazo.scenelib.activity.SceneHotActivity;
import com.ralrazo.scenelib.adapter.SceneTwoColumnAdapter;
import com.ralrazo.scenelib.fragment.HotListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;

import stubserver.StubServer;

/** The hot list opens on the stand-in's scenes, the hottest first, two to a row. */
@RunWith(PhoneRunner.class)
public class SceneHotActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void hotListShowsTheHottestScenesFirst() throws Exception {
        SceneHotActivity activity = Robolectric.buildActivity(SceneHotActivity.class).setup().get();
        HotListFragment fragment = (HotListFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.ralrazo.UI1.R.id.scene_hot_fragment);
        // The same polling as waitFor, for up to 30 seconds. Idling the main looper delivers
        // posted results, and the short sleep gives background threads time.
        long end = System.currentTimeMillis() + 30000;
        while (fragment.getAdapter().getScenes().isEmpty()) {
            assertTrue("hot list not loaded", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        SceneTwoColumnAdapter adapter = fragment.getAdapter();
        // Positions 0 and 1 follow the hottest-first order in the server's data.
        assertEquals("s1003", adapter.getScene(0).sceneId);
        assertEquals("s1001", adapter.getScene(1).sceneId);
    }
}
