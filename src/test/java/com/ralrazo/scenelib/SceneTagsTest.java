/*
 * Checks the tag path without the main screen. SceneListTask runs in the background, its outcome
 * is seen through the KEY_TAGS entry in SceneCache, and a TagGridPanel built afterwards reads from
 * that cache. The second test runs the first one to seed the cache. It then reruns the task with
 * connections routed to an unreachable proxy and compares the cached string before and after.
 */
package com.ralrazo.scenelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.RadioButton;

import com.ralrazo.scenelib.activity.sceneselect.TagGridPanel;
import com.ralrazo.scenelib.data.SceneCache;
import com.ralrazo.scenelib.data.SceneListTask;
import com.ralrazo.scenelib.model.ChannelInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Posting starts SceneListTask, which fetches the tags and keeps them in SCENE_PREFS; the post
 * screen's tag panel then offers them (hidden tags left out).
 */
@RunWith(PhoneRunner.class)
public class SceneTagsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // This class does not extend SceneTestBase, so it starts the server itself and does no
        // sign-out around its tests.
        StubServer.start();
    }

    @Test
    public void fetchedTagsReachThePostTagPanel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new SceneListTask(context).start();
        // The limit is thirty seconds. Each pass idles the main looper so results posted back to
        // it can run, then sleeps 10 ms to give the background fetch time.
        long end = System.currentTimeMillis() + 30000;
        while (SceneCache.getInstance(context).getString("KEY_TAGS", null) == null) {
            assertTrue("tags not stored", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        TagGridPanel panel = new TagGridPanel(context, new RadioButton(context));
        Adapter tags = panel.getGridView().getAdapter();
        assertEquals(4, tags.getCount());
        // Checking the first and the last of the four tags covers order as well as count.
        assertEquals("风景", ((ChannelInfo) tags.getItem(0)).name);
        assertEquals("日落", ((ChannelInfo) tags.getItem(3)).name);
    }

    /** With no network the fetch fails, and the tags fetched before stay in the cache. */
    @Test
    public void aFailedFetchKeepsTheCachedTags() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Running the first test fills the cache, so cached holds a known non-null value.
        fetchedTagsReachThePostTagPanel();
        String cached = SceneCache.getInstance(context).getString("KEY_TAGS", null);
        // A one-element array lets the anonymous subclass set the flag from inside onResult.
        final boolean[] done = new boolean[1];
        java.net.ProxySelector phone = java.net.ProxySelector.getDefault();
        // Points the default ProxySelector at port 1 on localhost, so connections that consult it
        // cannot reach the server. The old selector is put back in finally so later tests have the
        // network again.
        java.net.ProxySelector.setDefault(java.net.ProxySelector.of(new java.net.InetSocketAddress("127.0.0.1", 1)));
        try {
            new SceneListTask(context) {
                @Override
                protected void onResult(int errorCode) {
                    // super runs first, so the task's own handling of the error has finished
                    // before done is set.
                    super.onResult(errorCode);
                    done[0] = true;
                }
            }.start();
            long end = System.currentTimeMillis() + 30000;
            while (!done[0]) {
                assertTrue("fetch not ended", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            java.net.ProxySelector.setDefault(phone);
        }
        // Equal strings mean the failed fetch neither cleared nor overwrote KEY_TAGS.
        assertEquals(cached, SceneCache.getInstance(context).getString("KEY_TAGS", null));
    }
}
