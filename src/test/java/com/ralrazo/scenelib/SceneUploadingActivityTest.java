/*
 * Makes an upload fail by swapping AvatarLoader's token for a lapsed one. It then follows the
 * pending post from the Scene tab's bar into SceneUploadingActivity and resends it from there.
 * Whether a post went out is checked against the server through the user's own scene list, so the
 * test sees what the server holds, not what the screen shows.
 */
package com.ralrazo.scenelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ralrazo.UI1.R;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.activity.SceneActivity;
import com.ralrazo.scenelib.activity.SceneUploadingActivity;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.model.Uploading;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

/** A post the server turned down (its sign-in had lapsed) stays in the pending list and is sent again from there; nothing left, the list closes. */
@RunWith(PhoneRunner.class)
public class SceneUploadingActivityTest extends SceneTestBase {
    /**
     * Reads the signed-in user's scenes starting at 0 with 30 as the size argument, and looks for
     * one whose description is the text. The check relies on the post being inside that first
     * batch.
     */
    private static boolean listed(Context ctx, String text) {
        ArrayList<SceneInfo> mine = new ArrayList<SceneInfo>();
        SceneRepository.getInstance().fetchUserScenes(ctx, mine, LoginManager.getInstance(ctx).getAccountId(), 0L, 30,
                false, false, new StringBuilder());
        return mine.stream().anyMatch(s -> text.equals(s.description));
    }

    @Test
    public void failedUploadStaysAndIsResent() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ScenePostActivityTest.cityAndSignIn(ctx);
        // The real token is kept so it can be put back before the resend.
        String token = AvatarLoader.getInstance().getToken();
        AvatarLoader.getInstance().setToken("tk-lapsed");
        // nanoTime keeps the text unique, so listed cannot match a post left by an earlier run.
        String text = "没发出去的晚霞 " + System.nanoTime();
        ScenePostActivityTest.send(ctx, text);
        // isBusy returning false means the upload attempt has ended, here in failure.
        ScenePostActivityTest.waitFor("upload not ended", () -> !AvatarLoader.isBusy());
        // The token is restored before the resend, so the second attempt goes out with a valid
        // sign-in.
        AvatarLoader.getInstance().setToken(token);

        // the Scene tab shows the "not published" bar, which opens the pending list
        SceneActivity tab = Robolectric.buildActivity(SceneActivity.class, new Intent(ctx, SceneActivity.class)).setup().get();
        View bar = tab.findViewById(R.id.scene_unpublished_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.performClick();
        SceneUploadingActivity screen = Robolectric.buildActivity(SceneUploadingActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.scene_uploading_list);
        // Exactly one pending entry is expected: the failed post.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(text, ((Uploading) list.getAdapter().getItem(0)).desc);
        // Confirms the server does not have the post yet, so the later true can only come from the
        // resend.
        assertFalse(listed(ctx, text));

        // The row is built through the adapter, and its resend button is clicked.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_resend).performClick();
        ScenePostActivityTest.waitFor("resend not ended", () -> !AvatarLoader.isBusy());
        assertTrue(listed(ctx, text));
        // No pending uploads remain, so the resend removed the entry, and the emptied screen is
        // expected to finish.
        assertFalse(SceneRepository.getInstance().hasPendingUploads(ctx));
        ScenePostActivityTest.waitFor("the emptied list stays open", screen::isFinishing);
    }
}
