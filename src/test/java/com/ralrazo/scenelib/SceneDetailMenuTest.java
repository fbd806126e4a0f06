/*
 * Tests SceneDetailActivity's "more" menu and the likers screen against the server. A scene posted
 * by the signed-in user is saved to external storage and then deleted. Another user's scene is
 * reported through ReportActivity. A like by user 20001 shows by name on SceneLikeListAty. Results
 * are checked on disk, through SceneRepository, or in SceneArea's recorded reports.
 */
package com.ralrazo.scenelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.activity.ReportActivity;
import com.ralrazo.scenelib.activity.SceneLikeListAty;
import com.ralrazo.scenelib.activity.sceneDetail.SceneDetailActivity;
import com.ralrazo.scenelib.api.SceneApi;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneDetail;
import com.ralrazo.scenelib.model.SceneDraft;
import com.ralrazo.scenelib.model.SceneInfo;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.areas.SceneArea;

/** The detail's "more" menu (save, delete own, report another's) and the likers screen. */
@RunWith(PhoneRunner.class)
public class SceneDetailMenuTest extends SceneTestBase {
    /**
     * Looks the scene up on the city's first page of 20. get() throws if it is not there.
     */
    private static SceneInfo inCity(Context ctx, String city, String sceneId) {
        ArrayList<SceneInfo> grid = new ArrayList<SceneInfo>();
        SceneRepository.getInstance().fetchCityScenes(ctx, grid, city, 1, 0L, 20, new StringBuilder());
        return grid.stream().filter(s -> sceneId.equals(s.sceneId)).findFirst().get();
    }

    private static SceneDetailActivity open(Context ctx, SceneInfo scene) throws Exception {
        Intent intent = new Intent(ctx, SceneDetailActivity.class);
        intent.putExtra("PARAM_SCENE", scene);
        SceneDetailActivity activity = Robolectric.buildActivity(SceneDetailActivity.class, intent).setup().get();
        TextView likeCount = (TextView) activity.findViewById(R.id.iLikesCount);
        // Returns only once the like count has text, so menu clicks act on a bound page.
        ScenePostActivityTest.waitFor("detail not loaded", () -> !TextUtils.isEmpty(likeCount.getText()));
        return activity;
    }

    /**
     * Opens the "more" menu and clicks the item at that index. In these tests, on one's own scene
     * 0 saves and 1 deletes, and on another's scene 1 reports.
     */
    private static void menu(SceneDetailActivity activity, int item) {
        activity.findViewById(R.id.more_btn).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
    }

    @Test
    public void saveAndDeleteOwnScene() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ScenePostActivityTest.cityAndSignIn(ctx);
        String sceneId = ScenePostActivityTest.postedElsewhere(ctx, "阳台 " + System.nanoTime());
        SceneDetailActivity activity = open(ctx, inCity(ctx, "101280101", sceneId));

        // External storage must read as mounted before the save is clicked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        menu(activity, 0);
        // The save is checked in the "CalendarScene" folder under external storage. listFiles
        // returns null when that folder does not exist, hence the null check.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "CalendarScene").listFiles();
        assertTrue(saved != null && saved.length > 0);

        // Item 1 on one's own scene asks for confirmation, and the positive button below accepts
        // it.
        menu(activity, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion is confirmed at the server, where fetchSceneDetail returns the resource id
        // scene_err_scene_deleted for the scene instead of 0.
        ScenePostActivityTest.waitFor("not deleted", () -> SceneRepository.getInstance().fetchSceneDetail(ctx,
                new SceneDetail(), sceneId, new StringBuilder()) == com.ralrazo.R.string.scene_err_scene_deleted);
    }

    @Test
    public void reportAnothersSceneWithAReason() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ScenePostActivityTest.cityAndSignIn(ctx);
        // s1004 is a scene from the server's data for city 101010100 and is not the signed-in
        // user's, so menu item 1 reports it.
        SceneInfo scene = inCity(ctx, "101010100", "s1004");
        SceneDetailActivity activity = open(ctx, scene);
        menu(activity, 1);
        // The menu only records the started intent under Robolectric, so the report screen is
        // built from that intent here.
        Intent report = shadowOf(activity).getNextStartedActivity();
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        // reason 3
        android.widget.RadioButton reason = (android.widget.RadioButton) screen.findViewById(2131297668);
        reason.performClick();
        ((EditText) screen.findViewById(2131297653)).setText("广告");
        screen.findViewById(2131297674).performClick();
        ScenePostActivityTest.waitFor("not reported", screen::isFinishing);
        // The server's recorded report must contain the text of the reason that was picked.
        assertTrue(SceneArea.reports().stream().anyMatch(r -> r.contains(reason.getText().toString())));
    }

    @Test
    public void likersListShowsWhoLiked() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ScenePostActivityTest.cityAndSignIn(ctx);
        String sceneId = ScenePostActivityTest.postedElsewhere(ctx, "小桥");
        SceneDetail detail = new SceneDetail();
        SceneRepository.getInstance().fetchSceneDetail(ctx, detail, sceneId, new StringBuilder());
        StringBuilder body = new StringBuilder();
        // User 20001 signs in through the API alone, so the like below comes from someone other
        // than the scene's owner.
        assertEquals(0, SceneApi.getInstance(ctx).login("108774", "k", "20001", body));
        String theirs = new JSONObject(body.toString()).getString("access_token");
        // true likes the scene's first photo, and that photo's id is what the likers screen is
        // opened with.
        assertEquals(0, SceneApi.getInstance(ctx).favorPhoto(detail.photos[0].id, sceneId, theirs, true, new StringBuilder()));

        Intent intent = new Intent(ctx, SceneLikeListAty.class);
        intent.putExtra("PHOTO_ID", detail.photos[0].id);
        intent.putExtra("SCENE_ID", sceneId);
        SceneLikeListAty activity = Robolectric.buildActivity(SceneLikeListAty.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.scene_like_list);
        // The first row must be a SceneDraft, a liker row, before the rows are searched.
        ScenePostActivityTest.waitFor("likers not shown", () -> list.getAdapter().getCount() > 0
                && list.getAdapter().getItem(0) instanceof SceneDraft);
        boolean shown = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            // |= keeps the flag true once any row matches uid 20001 with the name "雪人".
            shown |= row instanceof SceneDraft && ((SceneDraft) row).userId == 20001L
                    && "雪人".equals(((SceneDraft) row).name);
        }
        assertTrue("liker 20001 not listed by name", shown);
    }
}
