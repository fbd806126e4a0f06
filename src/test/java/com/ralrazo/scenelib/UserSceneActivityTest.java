package com.ralrazo.scenelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.activity.UserSceneActivity;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.PullToRefreshListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in user's own page, with nothing stored on the phone, pulls the user's scenes from the server. */
@RunWith(RobolectricTestRunner.class)
public class UserSceneActivityTest extends SceneTestBase {
    @Test
    public void ownPageListsTheScenesTheUserPosted() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ScenePostActivityTest.cityAndSignIn(ctx);
        String desc = "湖边的晚霞 " + System.nanoTime();
        String sceneId = ScenePostActivityTest.postedElsewhere(ctx, desc);

        UserSceneActivity activity = Robolectric.buildActivity(UserSceneActivity.class,
                new Intent(ctx, UserSceneActivity.class)).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.scene_list)).getRefreshableView();
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        long end = System.currentTimeMillis() + 30000;
        while (adapter.getItem(0) == null) {
            assertTrue("own scenes not loaded", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(sceneId, ((SceneInfo) adapter.getItem(0)).sceneId);
        assertEquals(desc, ((SceneInfo) adapter.getItem(0)).url);
    }
}
