package com.ralrazo.scenelib;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.activity.sceneDetail.SceneDetailActivity;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneDetail;
import com.ralrazo.scenelib.model.SceneGroup;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.model.SceneItem;

import java.util.ArrayList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A scene opened from the city grid: a double tap on the photo likes it, and a typed comment is posted. */
@RunWith(RobolectricTestRunner.class)
public class SceneDetailActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private static int likes(Context ctx, String sceneId) {
        SceneDetail detail = new SceneDetail();
        assertEquals(0, SceneRepository.getInstance().fetchSceneDetail(ctx, detail, sceneId, new StringBuilder()));
        return detail.favorCount;
    }

    private static boolean commented(Context ctx, String sceneId, String text) {
        SceneGroup group = new SceneGroup();
        SceneRepository.getInstance().fetchComments(ctx, group, sceneId, null, null, 0, 20, new StringBuilder());
        for (SceneItem item : group.items) {
            if (text.equals(item.label)) {
                return true;
            }
        }
        return false;
    }

    @After
    public void tearDown() throws Exception {
        ScenePostActivityTest.signOut();
    }

    @Test
    public void doubleTapLikesAndACommentIsPosted() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ScenePostActivityTest.cityAndSignIn(ctx);
        String sceneId = ScenePostActivityTest.postedElsewhere(ctx, "江边");
        ArrayList<SceneInfo> grid = new ArrayList<SceneInfo>();
        SceneRepository.getInstance().fetchCityScenes(ctx, grid, "101280101", 1, 0L, 20, new StringBuilder());
        SceneInfo scene = grid.stream().filter(s -> sceneId.equals(s.sceneId)).findFirst().get();
        int before = likes(ctx, scene.sceneId);

        Intent intent = new Intent(ctx, SceneDetailActivity.class);
        intent.putExtra("PARAM_SCENE", scene);
        SceneDetailActivity activity = Robolectric.buildActivity(SceneDetailActivity.class, intent).setup().get();
        TextView likeCount = (TextView) activity.findViewById(R.id.iLikesCount);
        ScenePostActivityTest.waitFor("detail not loaded", () -> !TextUtils.isEmpty(likeCount.getText()));

        activity.findViewById(R.id.iItemImg).performClick();
        activity.findViewById(R.id.iItemImg).performClick();
        ScenePostActivityTest.waitFor("like not sent", () -> likes(ctx, scene.sceneId) == before + 1);

        String text = "真美 " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.scene_comment_input)).setText(text);
        activity.findViewById(R.id.scene_comment_send).performClick();
        ScenePostActivityTest.waitFor("comment not posted", () -> commented(ctx, scene.sceneId, text));
    }
}
