package com.ralrazo.scenelib;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.activity.SceneMsgActivity;
import com.ralrazo.scenelib.api.SceneApi;
import com.ralrazo.scenelib.model.SceneNote;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

/** Another user's comment on the user's scene shows as a new comment message on its tab. */
@RunWith(PhoneRunner.class)
public class SceneMsgActivityTest extends SceneTestBase {
    @Test
    public void anotherUsersCommentIsANewMessage() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ScenePostActivityTest.cityAndSignIn(ctx);
        String sceneId = ScenePostActivityTest.postedElsewhere(ctx, "我的小院");
        // user 20001 signs in on their own phone and comments
        StringBuilder body = new StringBuilder();
        assertEquals(0, SceneApi.getInstance(ctx).login("108774", "k", "20001", body));
        String theirToken = new JSONObject(body.toString()).getString("access_token");
        String text = "拍得真好 " + System.nanoTime();
        assertEquals(0, SceneApi.getInstance(ctx).addSceneComment(sceneId, null, "20001", text, 0, theirToken,
                new StringBuilder()));

        SceneMsgActivity activity = Robolectric.buildActivity(SceneMsgActivity.class,
                new Intent(ctx, SceneMsgActivity.class)).setup().get();
        ScenePostActivityTest.waitFor("comment message not shown", () -> {
            ListView shown = (ListView) activity.findViewById(R.id.scene_msg_list);
            // the first row is a message (while loading the only row is the loading footer, which a next page's load shows again)
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getCount() > 0
                    && shown.getAdapter().getItem(0) instanceof SceneNote;
        });
        ListView list = (ListView) activity.findViewById(R.id.scene_msg_list);
        SceneNote note = (SceneNote) list.getAdapter().getItem(0);
        assertEquals(text, note.label);
        assertEquals(sceneId, note.sceneId);
        assertEquals(20001L, note.userId);
    }
}
