package com.ralrazo.scenelib;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneInfo;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The Scene tab's city list pages as its refresh and load-more tasks page it: the next page
 * starts after the last scene's post time (createTime), so it is never the first page again.
 */
@RunWith(PhoneRunner.class)
public class SceneCityPagingTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void nextCityPageFollowsTheLastScenesTime() {
        Context context = RuntimeEnvironment.getApplication();
        SceneRepository repository = SceneRepository.getInstance();
        ArrayList<SceneInfo> first = new ArrayList<SceneInfo>();
        assertEquals(0, repository.fetchCityScenes(context, first, "101010100", 1, 0L, 2, new StringBuilder()));
        assertEquals(2, first.size());
        assertEquals("s1007", first.get(0).sceneId);
        assertEquals("s1006", first.get(1).sceneId);

        ArrayList<SceneInfo> next = new ArrayList<SceneInfo>();
        long cursor = first.get(first.size() - 1).createTime;
        assertEquals(0, repository.fetchCityScenes(context, next, "101010100", 1, cursor, 2, new StringBuilder()));
        assertEquals(2, next.size());
        assertEquals("s1004", next.get(0).sceneId);
        assertEquals("s1002", next.get(1).sceneId);
        // the author uid comes in creatorId, where the detail screen reads it
        assertEquals(20001L, next.get(0).creatorId);
    }
}
