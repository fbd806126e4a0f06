/*
 * Starts a local HTTP server once for the class, opens the topic history screen, and polls the
 * main looper until its list adapter holds topics. It then checks the count and the first title.
 * Last, it drains the app's serial AsyncTask queue so that the next-page request finishes, and
 * checks that the count has not grown.
 */
package com.ralrazo.scenelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.ralrazo.scenelib.activity.TopicHistoryActivity;
import com.ralrazo.scenelib.adapter.TopicListAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;

import stubserver.StubServer;

/** The topic history lists the stand-in's topics, newest first, each once. */
@RunWith(PhoneRunner.class)
public class TopicHistoryActivityTest {
    /**
     * Runs once before every test of the class, so all tests share one server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void historyListsThePastTopics() throws Exception {
        TopicHistoryActivity activity = Robolectric.buildActivity(TopicHistoryActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The deadline is 30 seconds from now: the loop fails with "topics not loaded" rather than
        // spinning forever.
        long end = System.currentTimeMillis() + 30000;
        // The adapter may still be unset after setup, so it is checked for null before its count
        // is read.
        while (list.getAdapter() == null || ((TopicListAdapter) list.getAdapter()).getCount() == 0) {
            assertTrue("topics not loaded", System.currentTimeMillis() < end);
            // idle runs the tasks posted to the main thread, such as background results handed
            // back to the UI. The short sleep lets the app's worker threads move on between
            // rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        TopicListAdapter topics = (TopicListAdapter) list.getAdapter();
        assertEquals(2, topics.getCount());
        assertEquals("初雪", topics.getTopic(0).title);
        // the list's end asks for the next page: that request (queued on the app's serial AsyncTask executor) ends
        // before the test does
        java.util.concurrent.FutureTask<Void> queued = new java.util.concurrent.FutureTask<Void>(() -> null);
        // SERIAL_EXECUTOR runs its tasks one at a time in the order queued, so this empty task
        // starts only after every task queued before it has finished.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(queued);
        // Waits at most 30 seconds. A timeout throws TimeoutException and fails the test.
        queued.get(30, java.util.concurrent.TimeUnit.SECONDS);
        // Runs the main-thread work the finished request posted, so the adapter holds that page's
        // rows before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the next page holds the older topics only", 2, topics.getCount());
    }
}
