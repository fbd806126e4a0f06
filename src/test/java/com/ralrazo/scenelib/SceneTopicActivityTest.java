package com.ralrazo.scenelib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.activity.SceneActivity;
import com.ralrazo.scenelib.activity.SceneTopicActivity;
import com.ralrazo.scenelib.fragment.TopicDetailFragment;
import com.ralrazo.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Scene tab's banner: the current topic, whose page lists its scenes newest first, each once however far it pages. */
@RunWith(PhoneRunner.class)
@Config(shadows = { StartApp.PhoneTabHost.class, StartApp.PhoneTabSpec.class, StartApp.PhoneTabActivity.class,
        StartApp.PhoneActivityGroup.class, StartApp.PhoneLocalActivityManager.class })
public class SceneTopicActivityTest extends SceneTestBase {
    @Test
    public void theBannerOpensTheNewestTopicAndItsPagesListEachSceneOnce() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ScenePostActivityTest.noCity();
        SceneActivity scene = SceneTabTest.sceneTab(SceneTabTest.main(ctx));
        TextView banner = (TextView) scene.findViewById(R.id.scene_hot_topic_title);
        ScenePostActivityTest.waitFor("banner has no topic", () -> "初雪".equals(banner.getText().toString()));
        scene.findViewById(R.id.scene_topic_banner).performClick();

        SceneTopicActivity activity = Robolectric.buildActivity(SceneTopicActivity.class,
                shadowOf(scene).getNextStartedActivity()).setup().get();
        TopicDetailFragment fragment = (TopicDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.TopicDetailFragment);
        ScenePostActivityTest.waitFor("topic scenes not loaded", () -> !fragment.getAdapter().getScenes().isEmpty()
                && !fragment.getRefreshView().isRefreshing());
        fragment.f(); // the last row came into view: the next page
        ScenePostActivityTest.waitFor("next page not loaded", () -> !fragment.getRefreshView().isRefreshing());
        // the topic's seeded scenes, newest first (scenes that other tests posted into it carry "n" ids)
        StringBuilder seeded = new StringBuilder();
        for (int i = 0; i < fragment.getAdapter().getScenes().size(); i++) {
            String id = fragment.getAdapter().getScene(i).sceneId;
            seeded.append(id.startsWith("s") ? id + " " : "");
        }
        assertEquals("s1006 s1002 s1001 ", seeded.toString());
        TextView name = (TextView) fragment.getView().getRootView().findViewById(R.id.scene_topic_name);
        assertEquals("初雪", name.getText().toString());
    }
}
