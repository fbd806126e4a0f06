/*
 * Calls SceneParser directly, with no screens, to check how the server's topic list and one
 * topic's pages of scenes are read. The first page's cursor is passed back as the start of the
 * second request, which is the same paging the topic page uses when its last row comes into view.
 */
package com.ralrazo.scenelib;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralrazo.scenelib.data.SceneParser;
import com.ralrazo.scenelib.model.SceneListResult;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.model.TopicInfo;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Topics and a topic's scenes, fetched through SceneParser and SceneApi from the stand-in server. */
@RunWith(PhoneRunner.class)
public class SceneTopicTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void topicListAndItsScenesComeFromTheServer() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<TopicInfo> topics = new ArrayList<TopicInfo>();
        // A return of 0 is success, and topics is filled in place.
        assertEquals(0, SceneParser.getInstance().loadTopics(context, topics, 0, 10, 3, new StringBuilder()));
        assertEquals(2, topics.size());
        assertEquals("初雪", topics.get(0).title);
        // topicNum 3 matches the total of 3 scenes read below for the same topic.
        assertEquals(3, topics.get(0).topicNum);

        SceneListResult result = new SceneListResult();
        // The scene list is created here and handed in inside the result.
        result.scenes = new ArrayList<SceneInfo>();
        assertEquals(0, SceneParser.getInstance().loadScenes(context, result, topics.get(0).topicId, 0, 20, 3,
                new StringBuilder()));
        assertEquals(3, result.total);
        // newest first; the cursor is the oldest scene's time
        assertEquals("s1006", result.scenes.get(0).sceneId);
        assertEquals(20002L, result.scenes.get(0).creatorId);
        // With all three scenes on one page, the cursor equals the oldest one's time.
        assertEquals(1765000000L, result.cursor);

        // the next page (the list's end in view) starts after the cursor: nothing older here
        SceneListResult next = new SceneListResult();
        next.scenes = new ArrayList<SceneInfo>();
        // The cursor is passed as the start. No scene comes after it, so a zero return with an
        // empty page marks the end of the list.
        assertEquals(0, SceneParser.getInstance().loadScenes(context, next, topics.get(0).topicId, result.cursor, 20, 3,
                new StringBuilder()));
        assertEquals(0, next.scenes.size());
    }
}
