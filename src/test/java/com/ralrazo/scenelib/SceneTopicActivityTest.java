/*
 * Covers the topic page from three starting points: the Scene tab's banner, a SceneTopicActivity
 * built directly with a TopicInfo under the "topic" extra, and the page's fold controls. Before
 * acting, each test waits for TopicDetailFragment's refresh view to stop, because loading runs off
 * the main thread. Robolectric only records the activities a screen starts, so each test takes the
 * recorded intent and builds the next activity from it itself.
 */
package com.ralrazo.scenelib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.activity.SceneActivity;
import com.ralrazo.scenelib.activity.ScenePostActivity;
import com.ralrazo.scenelib.activity.SceneTopicActivity;
import com.ralrazo.scenelib.fragment.TopicDetailFragment;
import com.ralrazo.scenelib.model.TopicInfo;
import com.ralrazo.start.StartApp;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Scene tab's banner: the current topic, whose page lists its scenes newest first, each once however far it pages. */
@RunWith(PhoneRunner.class)
@Config(shadows = { StartApp.PhoneTabHost.class, StartApp.PhoneTabSpec.class, StartApp.PhoneTabActivity.class,
        StartApp.PhoneActivityGroup.class, StartApp.PhoneLocalActivityManager.class })
public class SceneTopicActivityTest extends SceneTestBase {
    @Test
    public void theBannerOpensTheNewestTopicAndItsPagesListEachSceneOnce() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ScenePostActivityTest.noCity();
        // Reaches the tab through SceneTabTest's helpers, the way a user would.
        SceneActivity scene = SceneTabTest.sceneTab(SceneTabTest.main(ctx));
        TextView banner = (TextView) scene.findViewById(R.id.scene_hot_topic_title);
        // The banner title arrives from the server after the tab shows, so it is polled.
        ScenePostActivityTest.waitFor("banner has no topic", () -> "初雪".equals(banner.getText().toString()));
        scene.findViewById(R.id.scene_topic_banner).performClick();

        // The banner click only records an intent. Building the activity from that intent checks
        // that it carries what SceneTopicActivity needs.
        SceneTopicActivity activity = Robolectric.buildActivity(SceneTopicActivity.class,
                shadowOf(scene).getNextStartedActivity()).setup().get();
        TopicDetailFragment fragment = (TopicDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.TopicDetailFragment);
        ScenePostActivityTest.waitFor("topic scenes not loaded", () -> !fragment.getAdapter().getScenes().isEmpty()
                && !fragment.getRefreshView().isRefreshing());
        fragment.onLastItemVisible(); // the last row came into view: the next page
        // Only the end of the refresh is awaited, since the next page may add nothing. The id
        // check below is what would catch a scene shown twice.
        ScenePostActivityTest.waitFor("next page not loaded", () -> !fragment.getRefreshView().isRefreshing());
        // the topic's seeded scenes, newest first (scenes that other tests posted into it carry "n" ids)
        StringBuilder seeded = new StringBuilder();
        // Only ids starting with "s" are kept, so a scene repeated across the two pages would
        // appear twice in the string.
        for (int i = 0; i < fragment.getAdapter().getScenes().size(); i++) {
            String id = fragment.getAdapter().getScene(i).sceneId;
            seeded.append(id.startsWith("s") ? id + " " : "");
        }
        // The three seeded scenes, in descending order, each present once.
        assertEquals("s1006 s1002 s1001 ", seeded.toString());
        // Looked up from the root view so the search is not limited to the fragment's own views.
        TextView name = (TextView) fragment.getView().getRootView().findViewById(R.id.scene_topic_name);
        assertEquals("初雪", name.getText().toString());
    }

    /** The topic page's 参与话题: a photo chosen there goes to the post screen with this topic. */
    @Test
    public void theTopicPagePostsIntoItsTopic() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ScenePostActivityTest.cityAndSignIn(ctx);
        TopicInfo topic = new TopicInfo();
        // topicId is what the post intent is checked for at the end.
        topic.topicId = 1;
        topic.title = "初雪";
        topic.status = 1;
        SceneTopicActivity activity = Robolectric.buildActivity(SceneTopicActivity.class,
                new Intent(ctx, SceneTopicActivity.class).putExtra("topic", topic)).setup().get();
        TopicDetailFragment fragment = (TopicDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.TopicDetailFragment);
        ScenePostActivityTest.waitFor("topic scenes not loaded", () -> !fragment.getRefreshView().isRefreshing());
        fragment.getView().getRootView().findViewById(R.id.scene_topic_post).performClick();
        // Idling runs the click's posted work, so the chooser dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册选择
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is started for a result, which lets the test hand a chosen photo back below.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Returns a file URI as if it had been picked from the gallery. This should make the
        // activity start the post screen.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(ctx.getCacheDir(), "snow.jpg"))));
        Intent post = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ScenePostActivity.class.getName(), post.getComponent().getClassName());
        // The topic goes out under the key "TopicInfo", not under "topic" as it came in.
        assertEquals(1, ((TopicInfo) post.getParcelableExtra("TopicInfo")).topicId);
    }

    /** 更多 unfolds the description and shows 收起; 收起 folds it and shows 更多 alone again. */
    @Test
    public void lessFoldsTheDescriptionBackToMoreAlone() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // No sign-in here; the base class has signed out, so folding is checked for a signed-out
        // user.
        TopicInfo topic = new TopicInfo();
        topic.topicId = 1;
        topic.title = "初雪";
        SceneTopicActivity activity = Robolectric.buildActivity(SceneTopicActivity.class,
                new Intent(ctx, SceneTopicActivity.class).putExtra("topic", topic)).setup().get();
        TopicDetailFragment fragment = (TopicDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.TopicDetailFragment);
        ScenePostActivityTest.waitFor("topic scenes not loaded", () -> !fragment.getRefreshView().isRefreshing());
        View root = fragment.getView().getRootView();
        // A more-then-less round trip. Only the end state is asserted, so the unfolded state in
        // between is not checked.
        root.findViewById(R.id.scene_topic_more).performClick();
        root.findViewById(R.id.scene_topic_less).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.scene_topic_more).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.scene_topic_less).getVisibility());
    }
}
