/*
 * Drives the main screen under Robolectric, using the tab-host shadows, to open the Scene tab and
 * check what it shows against the server that the base class starts. Each test first signs in, or
 * clears the stored city, through ScenePostActivityTest's helpers. It then builds UIMainActivity
 * and polls with waitFor until the asynchronous loads settle before it asserts.
 * SceneTopicActivityTest reuses main and sceneTab, so the ids these helpers click and read affect
 * both classes.
 */
package com.ralrazo.scenelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.UI1.R;
import com.ralrazo.UI1.UIMainActivity;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.activity.SceneActivity;
import com.ralrazo.scenelib.api.SceneApi;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.common.MessageType;
import com.ralrazo.scenelib.data.SceneCache;
import com.ralrazo.scenelib.fragment.CityGridFragment;
import com.ralrazo.scenelib.model.ChannelInfo;
import com.ralrazo.start.StartApp;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Scene tab of the main screen: tapped again it reloads the city grid; its badge counts new messages. */
@RunWith(PhoneRunner.class)
@Config(shadows = { StartApp.PhoneTabHost.class, StartApp.PhoneTabSpec.class, StartApp.PhoneTabActivity.class,
        StartApp.PhoneActivityGroup.class, StartApp.PhoneLocalActivityManager.class })
public class SceneTabTest extends SceneTestBase {
    // setup() takes the activity through create, start and resume, so the tab host and its local
    // activities exist before any click.
    static UIMainActivity main(Context ctx) {
        return Robolectric.buildActivity(UIMainActivity.class, new Intent(ctx, UIMainActivity.class)).setup().get();
    }

    /** The Scene tab, picked on the main screen. */
    static SceneActivity sceneTab(UIMainActivity main) {
        // The click switches the tab host's current activity. The cast below assumes the Scene tab
        // is then current and hosted as a SceneActivity, and it throws ClassCastException if
        // another activity is current.
        main.findViewById(R.id.tab_scene_tv).performClick();
        return (SceneActivity) main.getLocalActivityManager().getCurrentActivity();
    }

    private static CityGridFragment grid(SceneActivity scene) {
        // The grid is the fragment declared under scene_city_fragment. A null here would make
        // every caller's getAdapter() throw.
        return (CityGridFragment) scene.getSupportFragmentManager().findFragmentById(R.id.scene_city_fragment);
    }

    @Test
    public void tappingTheSceneTabAgainReloadsTheCityGrid() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ScenePostActivityTest.cityAndSignIn(ctx);
        UIMainActivity main = main(ctx);
        SceneActivity scene = sceneTab(main);
        // loaded, and no refresh still running (a tap while one runs starts none)
        ScenePostActivityTest.waitFor("city grid not loaded", () -> grid(scene).getAdapter().getCount() > 0
                && !grid(scene).getRefreshView().isRefreshing());
        // nanoTime gives each run a distinct text. The returned scene id is what the grid check
        // below matches.
        String sceneId = ScenePostActivityTest.postedElsewhere(ctx, "新发的 " + System.nanoTime());

        // A second tap on the tab that is already current is the action under test.
        main.findViewById(R.id.tab_scene_tv).performClick();
        // This passes only once the grid holds the scene posted after the first load, so the tap
        // must have fetched fresh data and not just redrawn the old list.
        ScenePostActivityTest.waitFor("new scene not shown", () -> grid(scene).getAdapter().getScenes()
                .stream().anyMatch(s -> sceneId.equals(s.sceneId)));
    }

    @Test
    public void theTabWithNoStoredCityLoadsTheGrid() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // noCity clears the stored city, so the grid has no city to load for.
        ScenePostActivityTest.noCity();
        SceneActivity scene = sceneTab(main(ctx));
        // noset is the grid's empty-state label. It is polled until it is visible and shows the
        // scene_city_empty string.
        TextView empty = (TextView) grid(scene).getView().findViewById(R.id.noset);
        ScenePostActivityTest.waitFor("city grid not loaded", () -> empty.getVisibility() == View.VISIBLE
                && ctx.getString(R.string.scene_city_empty).equals(empty.getText().toString()));
        // the city label offers the auto-locate entry that the city list starts with
        assertEquals("自动定位", ((TextView) scene.findViewById(R.id.scene_city_text)).getText().toString());
    }

    @Test
    public void badgeShowsTheNewMessageCount() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ScenePostActivityTest.cityAndSignIn(ctx);
        String sceneId = ScenePostActivityTest.postedElsewhere(ctx, "我的窗外");
        StringBuilder body = new StringBuilder();
        // Signs in a second account to get its own token. A return of 0 is success, and the JSON
        // reply is written into body.
        assertEquals(0, SceneApi.getInstance(ctx).login("108774", "k", "20001", body));
        String theirToken = new JSONObject(body.toString()).getString("access_token");
        // The second account comments on the signed-in user's post, which should give that user a
        // new message.
        assertEquals(0, SceneApi.getInstance(ctx).addSceneComment(sceneId, null, "20001", "好看", 0, theirToken,
                new StringBuilder()));
        // body is cleared so the count reply is not appended to the login JSON, which would make
        // the parse below fail.
        body.setLength(0);
        // The server's count for the signed-in user becomes the expected badge text, so the test
        // does not hard-code a number.
        SceneApi.getInstance(ctx).loadMessageCount(LoginManager.getInstance(ctx).getAccountId(), "0,0,0", "0,0,0",
                MessageType.all, AvatarLoader.getInstance().getToken(), body);
        int count = new JSONObject(body.toString()).getInt("count");
        assertTrue(count > 0);

        UIMainActivity main = main(ctx);
        View tab = main.findViewById(R.id.tab_scene);
        // The badge view may be missing, or not yet a TextView, until the count arrives, hence the
        // instanceof poll.
        ScenePostActivityTest.waitFor("badge not shown", () -> tab.findViewById(R.id.id_flag_new_msg) instanceof TextView);
        assertEquals(String.valueOf(count), ((TextView) tab.findViewById(R.id.id_flag_new_msg)).getText().toString());
    }

    /** Signed in before the post button is tapped, the tap fetches the tags the post screen's tag panel shows. */
    @Test
    public void postButtonFetchesTheTagsForAUserAlreadySignedIn() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ScenePostActivityTest.cityAndSignIn(ctx);
        // An empty tag list is stored first, so the wait below succeeds only if the tap's fetch
        // stores tags.
        SceneCache.getInstance(ctx).saveTags(ctx, new ArrayList<ChannelInfo>());
        SceneActivity scene = sceneTab(main(ctx));
        scene.findViewById(R.id.scene_post_button).performClick();
        ArrayList<ChannelInfo> tags = new ArrayList<ChannelInfo>();
        ScenePostActivityTest.waitFor("tags not fetched", () -> {
            // loadTags fills the list passed in. The same list is reused on every poll, so once
            // tags are stored it stays non-empty.
            SceneCache.getInstance(ctx).loadTags(tags);
            return !tags.isEmpty();
        });
    }
}
