/*
 * Two Robolectric tests of the signed-in user's scene page, each first setting a city and signing
 * in through ScenePostActivityTest's helpers. The first posts a scene with a unique description,
 * opens the page, and polls until the list's first item appears. It then checks the scene's id and
 * description and that the row's status panel is hidden. The second opens the top bar's menu
 * twice, picks each item in turn, and records which activity each pick started.
 */
package com.ralrazo.scenelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.activity.SceneUserSettingAty;
import com.ralrazo.scenelib.activity.UserSceneActivity;
import com.nd.commplatform.frame.AccountPageActivity;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.PullToRefreshListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The signed-in user's own page, with nothing stored on the phone, pulls the user's scenes from the server. */
@RunWith(PhoneRunner.class)
public class UserSceneActivityTest extends SceneTestBase {
    @Test
    public void ownPageListsTheScenesTheUserPosted() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ScenePostActivityTest.cityAndSignIn(ctx);
        // The nanoTime suffix makes the description differ on every run, so the check at the end
        // matches this post only.
        String desc = "湖边的晚霞 " + System.nanoTime();
        String sceneId = ScenePostActivityTest.postedElsewhere(ctx, desc);

        UserSceneActivity activity = Robolectric.buildActivity(UserSceneActivity.class,
                new Intent(ctx, UserSceneActivity.class)).setup().get();
        // The pull-to-refresh control holds the real ListView. Its adapter is wrapped in a
        // HeaderViewListAdapter, so the scenes' own adapter is taken from inside it, and position
        // 0 is the first scene rather than a header.
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.scene_list)).getRefreshableView();
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        long end = System.currentTimeMillis() + 30000;
        // The loop relies on getItem(0) being null while the adapter is still empty.
        while (adapter.getItem(0) == null) {
            assertTrue("own scenes not loaded", System.currentTimeMillis() < end);
            // idleFor moves the main looper's clock forward 100 ms, so delayed posts also run, not
            // only those due now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(sceneId, ((SceneInfo) adapter.getItem(0)).sceneId);
        assertEquals(desc, ((SceneInfo) adapter.getItem(0)).description);
        // the server approved it (approve_stat 2): the row's pending text is hidden with its panel
        View row = adapter.getView(0, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.statusPanel).getVisibility());
        // statusText is a direct child of statusPanel, so hiding the panel also hides the text.
        assertEquals(row.findViewById(R.id.statusPanel), row.findViewById(R.id.statusText).getParent());
    }

    /** Signed in, the bar's settings menu offers 个人资料 (the account page) and 消息设置 (the notification settings). */
    @Test
    public void settingsMenuItemsOpenWhatTheySay() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ScenePostActivityTest.cityAndSignIn(ctx);
        UserSceneActivity activity = Robolectric.buildActivity(UserSceneActivity.class,
                new Intent(ctx, UserSceneActivity.class)).setup().get();
        // One slot per menu item: index 0 for the first item and index 1 for the second.
        String[] opened = new String[2];
        for (int i = 0; i < 2; i++) {
            // Each pass opens the menu again and reads the newest dialog, so each pick starts from
            // a fresh menu.
            activity.findViewById(R.id.top_bar_more).performClick();
            ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals("个人资料", menu.getItems()[0].toString());
            assertEquals("消息设置", menu.getItems()[1].toString());
            menu.clickOnItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes the started intent off the queue, so each pass reads
            // the intent its own click started.
            opened[i] = shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
        }
        assertEquals(AccountPageActivity.class.getName(), opened[0]);
        assertEquals(SceneUserSettingAty.class.getName(), opened[1]);
    }
}
