package com.ralrazo.scenelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralrazo.scenelib.activity.SceneTopicActivity;
import com.ralrazo.scenelib.data.SceneParser;
import com.ralrazo.scenelib.fragment.TopicDetailFragment;
import com.ralrazo.scenelib.model.TopicInfo;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A topic opened as the Scene tab's banner opens it: its header and its scenes, newest first. */
@RunWith(RobolectricTestRunner.class)
public class SceneTopicActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void topicPageShowsTheTopicsScenes() throws Exception {
        ArrayList<TopicInfo> topics = new ArrayList<TopicInfo>();
        SceneParser.getInstance().loadTopics(RuntimeEnvironment.getApplication(), topics, 0, 10, 3, new StringBuilder());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneTopicActivity.class);
        intent.putExtra("topic", topics.get(0));
        SceneTopicActivity activity = Robolectric.buildActivity(SceneTopicActivity.class, intent).setup().get();
        TopicDetailFragment fragment = (TopicDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.ralrazo.UI1.R.id.TopicDetailFragment);
        long end = System.currentTimeMillis() + 30000;
        while (fragment.getAdapter().getScenes().isEmpty()) {
            assertTrue("topic scenes not loaded", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // the topic's seeded scenes, newest first (scenes that other tests posted into it carry "n" ids)
        StringBuilder seeded = new StringBuilder();
        for (int i = 0; i < fragment.getAdapter().getScenes().size(); i++) {
            String id = fragment.getAdapter().getScene(i).sceneId;
            seeded.append(id.startsWith("s") ? id + " " : "");
        }
        assertEquals("s1006 s1002 s1001 ", seeded.toString());
        TextView name = (TextView) fragment.getView().getRootView().findViewById(com.ralrazo.UI1.R.id.scene_topic_name);
        assertEquals("初雪", name.getText().toString());
    }
}
