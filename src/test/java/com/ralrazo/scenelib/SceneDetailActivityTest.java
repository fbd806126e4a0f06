/*
 * Drives SceneDetailActivity against StubServer and checks screen actions against the server's own
 * data. Helpers fetch a city's first grid page, open the detail screen as a grid tap would, and
 * read likes and comments back through SceneRepository. Tests reuse ScenePostActivityTest's
 * sign-in and remote-post helpers and its waitFor polling, and sign out after each test. They
 * cover liking and commenting, a guest signing in from the comment bar, the list redrawn after
 * sign-in, removing and reporting comments, pager view reuse, and a comment load failure seen
 * through a proxied callback.
 */
package com.ralrazo.scenelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.activity.sceneDetail.SceneDetailActivity;
import com.ralrazo.scenelib.activity.sceneDetail.SceneDetailCallback;
import com.ralrazo.scenelib.activity.sceneDetail.SceneDetailLoader;
import com.ralrazo.scenelib.activity.sceneDetail.SceneDetailPageAdapter;
import com.ralrazo.scenelib.adapter.SceneGridAdapter;
import com.ralrazo.scenelib.api.SceneApi;
import com.ralrazo.scenelib.data.SceneCache;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.PhotoInfo;
import com.ralrazo.scenelib.model.SceneDetail;
import com.ralrazo.scenelib.model.SceneGroup;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.model.SceneItem;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.areas.SceneArea;

/** A scene opened from the city grid: a double tap on the photo likes it, and a typed comment is posted. */
@RunWith(PhoneRunner.class)
public class SceneDetailActivityTest {
    /**
     * Runs once before this class's tests, so the repository and API calls below have a server to
     * reach.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** The city's scenes, first page, as its grid fetches them. */
    private static ArrayList<SceneInfo> cityScenes(Context ctx, String cityCode) {
        ArrayList<SceneInfo> grid = new ArrayList<SceneInfo>();
        // Page 1 with cursor 0 asks for the first page, holding up to 20 scenes. The returned
        // status is not checked, so a failed fetch shows up only as a list without the wanted
        // scene.
        SceneRepository.getInstance().fetchCityScenes(ctx, grid, cityCode, 1, 0L, 20, new StringBuilder());
        return grid;
    }

    /** The detail screen of the scene, opened as a grid tap opens it. */
    private static SceneDetailActivity open(Context ctx, SceneInfo scene) {
        Intent intent = new Intent(ctx, SceneDetailActivity.class);
        // The scene travels as the "PARAM_SCENE" extra. setup() brings the activity up to resumed
        // and visible.
        intent.putExtra("PARAM_SCENE", scene);
        return Robolectric.buildActivity(SceneDetailActivity.class, intent).setup().get();
    }

    /**
     * Reads the like count from the server's detail rather than from the screen. Status 0 is
     * asserted, so a failed fetch fails the test instead of returning a meaningless count.
     */
    private static int likes(Context ctx, String sceneId) {
        SceneDetail detail = new SceneDetail();
        assertEquals(0, SceneRepository.getInstance().fetchSceneDetail(ctx, detail, sceneId, new StringBuilder()));
        return detail.favorCount;
    }

    private static boolean commented(Context ctx, String sceneId, String text) {
        SceneGroup group = new SceneGroup();
        // Only the first 20 comments are fetched, so a matching comment beyond them reads as
        // absent. The fetch status is ignored here.
        SceneRepository.getInstance().fetchComments(ctx, group, sceneId, null, null, 0, 20, new StringBuilder());
        for (SceneItem item : group.items) {
            // An exact label match is needed, which is why callers add System.nanoTime() to their
            // texts.
            if (text.equals(item.label)) {
                return true;
            }
        }
        return false;
    }

    @After
    public void tearDown() throws Exception {
        // Several tests sign in, and signing out resets the login singletons so the next test
        // starts signed out.
        ScenePostActivityTest.signOut();
    }

    @Test
    public void doubleTapLikesAndACommentIsPosted() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Must come before postedElsewhere, which uploads with the token that sign-in leaves in
        // AvatarLoader.
        ScenePostActivityTest.cityAndSignIn(ctx);
        // The scene exists only on the server and was published in city 101280101, which is why
        // the grid below is fetched for that code.
        String sceneId = ScenePostActivityTest.postedElsewhere(ctx, "江边");
        // get() throws if the new scene is not on that city's first page of 20.
        SceneInfo scene = cityScenes(ctx, "101280101").stream().filter(s -> sceneId.equals(s.sceneId)).findFirst().get();
        // Taken before the screen opens, so the wait below counts only the like this test makes.
        int before = likes(ctx, scene.sceneId);

        SceneDetailActivity activity = open(ctx, scene);
        TextView likeCount = (TextView) activity.findViewById(R.id.iLikesCount);
        // Non-empty like-count text means the detail has been bound, so the clicks that follow act
        // on a loaded page.
        ScenePostActivityTest.waitFor("detail not loaded", () -> !TextUtils.isEmpty(likeCount.getText()));

        // Two clicks in a row on the photo make the double tap, and the wait then expects exactly
        // one more like at the server, not two.
        activity.findViewById(R.id.iItemImg).performClick();
        activity.findViewById(R.id.iItemImg).performClick();
        ScenePostActivityTest.waitFor("like not sent", () -> likes(ctx, scene.sceneId) == before + 1);

        // The nanoTime suffix keeps the text unique, so a comment from another run or test cannot
        // satisfy commented().
        String text = "真美 " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.scene_comment_input)).setText(text);
        activity.findViewById(R.id.scene_comment_send).performClick();
        ScenePostActivityTest.waitFor("comment not posted", () -> commented(ctx, scene.sceneId, text));
    }

    @Test
    public void afterAGuestsLikeSignsInTheCommentBarOpensAndSends() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // No sign-in happens in this test, and the previous test's tearDown signed out, so the
        // like below is made as a guest.
        SceneInfo scene = cityScenes(ctx, "101020100").get(0);
        SceneDetailActivity activity = open(ctx, scene);
        TextView likeCount = (TextView) activity.findViewById(R.id.iLikesCount);
        ScenePostActivityTest.waitFor("detail not loaded", () -> !TextUtils.isEmpty(likeCount.getText()));
        // Read only after the detail is bound here, in contrast to the first test.
        int before = likes(ctx, scene.sceneId);

        activity.findViewById(R.id.iLikeArea).performClick();
        ScenePostActivityTest.waitFor("like not sent", () -> likes(ctx, scene.sceneId) == before + 1);
        // The input area is asserted visible with no wait, so the test expects the bar to open
        // within this click.
        activity.findViewById(R.id.scene_comment_login).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scene_comment_input_area).getVisibility());
        String text = "点赞后评论 " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.scene_comment_input)).setText(text);
        activity.findViewById(R.id.scene_comment_send).performClick();
        ScenePostActivityTest.waitFor("comment not posted", () -> commented(ctx, scene.sceneId, text));
    }

    /** The texts of the comment rows and the end note that the list draws, top to bottom. */
    private static String shownRows(ListView list) {
        // Measuring and laying out the list at 360 by 4000 pixels makes it create child views for
        // every row that fits. Without this pass the list has no children to read, and rows below
        // 4000 pixels stay unread.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 4000);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Comment rows keep their text in R.id.content. A row without it, such as the end
            // note, is read as a TextView itself, and any other row adds nothing.
            View text = row.findViewById(R.id.content) != null ? row.findViewById(R.id.content) : row;
            // Each text ends with "|", so a check such as contains(text + "|") matches a whole row
            // rather than a prefix.
            shown.append(text instanceof TextView ? ((TextView) text).getText() + "|" : "");
        }
        return shown.toString();
    }

    @Test
    public void signInFromTheCommentBarKeepsLikesAndCommentsAndTwoCommentsShowOnce() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Sets KEY_SHOWED_LOVE to "false" in the scene cache before the screen opens, so the run
        // does not depend on what an earlier test left there.
        SceneCache.getInstance(ctx).saveString("KEY_SHOWED_LOVE", "false");
        SceneInfo scene = cityScenes(ctx, "101020100").get(0);
        StringBuilder body = new StringBuilder();
        // User 20001 signs in through the API only, not through LoginManager, so the app itself
        // stays signed out while that user's comment is added.
        assertEquals(0, SceneApi.getInstance(ctx).login("108774", "k", "20001", body));
        String theirs = "好看 " + System.nanoTime();
        // The access token comes from the login response body. The null argument and the 0 are
        // passed as the other tests pass them.
        assertEquals(0, SceneApi.getInstance(ctx).addSceneComment(scene.sceneId, null, "20001", theirs, 0,
                new JSONObject(body.toString()).getString("access_token"), new StringBuilder()));

        SceneDetailActivity activity = open(ctx, scene);
        TextView likeCount = (TextView) activity.findViewById(R.id.iLikesCount);
        ListView list = (ListView) activity.findViewById(R.id.iListView);
        // Waiting for the other user's row proves the comment list was drawn while the app was
        // signed out.
        ScenePostActivityTest.waitFor("detail not loaded", () -> shownRows(list).contains(theirs));

        // This time the sign-in is not synchronous, so the test waits for the input area.
        activity.findViewById(R.id.scene_comment_login).performClick();
        ScenePostActivityTest.waitFor("not signed in", () -> activity.findViewById(R.id.scene_comment_input_area)
                .getVisibility() == View.VISIBLE);
        // the page is bound again: its like count, and its comments paged down to the list's end
        ScenePostActivityTest.waitFor("likes or comments gone after sign-in", () -> likeCount.getVisibility() == View.VISIBLE
                && shownRows(list).contains(theirs + "|") && shownRows(list).endsWith("没有更多评论|"));
        // The count shown must equal the server's value as plain text, so a stale count left from
        // before the sign-in fails here.
        assertEquals(String.valueOf(likes(ctx, scene.sceneId)), likeCount.getText().toString());
        // Snapshot of the rows after the page is bound again, ending with the "没有更多评论" note.
        String before = shownRows(list);

        // Each send is followed by a layout pass, so the list is redrawn between the two comments.
        for (String text : new String[] {"第一条", "第二条"}) {
            ((EditText) activity.findViewById(R.id.scene_comment_input)).setText(text);
            activity.findViewById(R.id.scene_comment_send).performClick();
            shownRows(list);
        }
        // Both new comments must appear once each, newest first, ahead of the earlier rows. For
        // example, "好看 N|没有更多评论|" becomes "第二条|第一条|好看 N|没有更多评论|".
        assertEquals("第二条|第一条|" + before, shownRows(list));
    }

    /** The list position (the header is 0) of the comment with that text, or -1. */
    private static int rowOf(ListView list, String text) {
        // Starts at 1 to skip the header. The returned index is an adapter position counted with
        // the header, which is what the click listeners expect.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Requiring id > 0 keeps the callers' waits going until the row holds a comment with a
            // positive id, not just matching text.
            if (item instanceof SceneItem && text.equals(((SceneItem) item).label) && ((SceneItem) item).id > 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Presses the positive button of the most recently shown dialog, which must be an AlertDialog
     * or the cast fails.
     */
    private static void remove() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void anOwnCommentTappedAndRemovedStaysGoneAtTheServer() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ScenePostActivityTest.cityAndSignIn(ctx);
        SceneInfo scene = cityScenes(ctx, "101010100").get(0);
        SceneDetailActivity activity = open(ctx, scene);
        ListView list = (ListView) activity.findViewById(R.id.iListView);
        // Waits for the end note, so the existing comments have finished loading before a new one
        // is sent.
        ScenePostActivityTest.waitFor("detail not loaded", () -> shownRows(list).endsWith("没有更多评论|"));
        String text = "要删掉的评论 " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.scene_comment_input)).setText(text);
        activity.findViewById(R.id.scene_comment_send).performClick();
        ScenePostActivityTest.waitFor("comment not shown", () -> rowOf(list, text) > 0);

        // Calls the item-click listener directly with a null view and the row's position. The
        // dialog that tap shows is then confirmed by remove().
        list.getOnItemClickListener().onItemClick(list, null, rowOf(list, text), 0);
        remove();
        // Checked at the server rather than in the list, so the removal must actually have been
        // sent.
        ScenePostActivityTest.waitFor("comment still at the server", () -> !commented(ctx, scene.sceneId, text));
    }

    @Test
    public void theSceneOwnersMenuOnAnothersCommentReportsAndRemovesIt() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The signed-in user posts the scene and so owns it, while user 20001's comment below
        // belongs to someone else.
        ScenePostActivityTest.cityAndSignIn(ctx);
        String sceneId = ScenePostActivityTest.postedElsewhere(ctx, "窗外 " + System.nanoTime());
        StringBuilder body = new StringBuilder();
        assertEquals(0, SceneApi.getInstance(ctx).login("108774", "k", "20001", body));
        String theirs = "别人的评论 " + System.nanoTime();
        String token = new JSONObject(body.toString()).getString("access_token");
        assertEquals(0, SceneApi.getInstance(ctx).addSceneComment(sceneId, null, "20001", theirs, 0, token, body));
        // The new comment's id is used to pick out the matching report.
        String commentId = new JSONObject(body.toString()).getString("id");
        SceneDetailActivity activity = open(ctx, cityScenes(ctx, "101280101").stream().filter(s -> sceneId.equals(s.sceneId)).findFirst().get());
        ListView list = (ListView) activity.findViewById(R.id.iListView);
        ScenePostActivityTest.waitFor("comment not shown", () -> rowOf(list, theirs) > 0);

        // A long press on another user's row, with the scene owner signed in, must show exactly
        // "删除" then "举报", in that order.
        list.getOnItemLongClickListener().onItemLongClick(list, null, rowOf(list, theirs), 0);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertArrayEquals(new CharSequence[] {"删除", "举报"}, shadowOf(menu).getItems());
        // Item 1 is "举报". The toast text is the only on-screen sign that the report succeeded.
        shadowOf(menu).clickOnItem(1);
        ScenePostActivityTest.waitFor("no report toast", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // Each recorded report is raw JSON text, searched for the comment's "id" and the scene's
        // "sid" as string fields.
        assertEquals(true, SceneArea.reports().stream().anyMatch(r -> r.contains("\"id\":\"" + commentId + "\"")
                && r.contains("\"sid\":\"" + sceneId + "\"")));

        // The position is looked up again before the second long press. Item 0 is "删除", and its
        // confirmation is then accepted by remove().
        list.getOnItemLongClickListener().onItemLongClick(list, null, rowOf(list, theirs), 0);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        remove();
        ScenePostActivityTest.waitFor("comment still at the server", () -> !commented(ctx, sceneId, theirs));
    }

    /** Pages share three views: the fourth scene's page reuses the first's, whose likers tab was open, and loads its own. */
    @Test
    public void aPageReusedForALaterSceneLoadsItsOwnLikersTab() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ArrayList<SceneInfo> scenes = cityScenes(ctx, "101010100");
        Intent intent = new Intent(ctx, SceneDetailActivity.class);
        intent.putExtra("PARAM_SCENE", scenes.get(0));
        // The whole first page goes in as "PARAM_SCENE_LIST", so the pager has more pages than its
        // three shared views.
        intent.putParcelableArrayListExtra("PARAM_SCENE_LIST", scenes);
        SceneDetailActivity activity = Robolectric.buildActivity(SceneDetailActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.noter_detail_pager);
        // Pages 0 and 3 use view slot 0 (0 % 3 and 3 % 3), so the second round runs on the view
        // the first round left with its likers tab open.
        for (int page : new int[] {0, 3}) {
            // Passing false switches pages without animation.
            pager.setCurrentItem(page, false);
            // getRootView climbs to the top of the slot's view tree, so the ids below are looked
            // up in that page's views.
            View root = ((SceneDetailPageAdapter) pager.getAdapter()).getPageView(page % 3).getRootView();
            TextView likeCount = (TextView) root.findViewById(R.id.iLikesCount);
            ListView list = (ListView) root.findViewById(R.id.iListView);
            ScenePostActivityTest.waitFor("detail not loaded", () -> likeCount.getVisibility() == View.VISIBLE);
            // Clicking the like count opens the likers tab, and only after the detail is bound, as
            // the wait above makes sure.
            likeCount.performClick();
            ScenePostActivityTest.waitFor("likers of page " + page + " not loaded", () -> {
                // The list wraps its current tab's adapter in a HeaderViewListAdapter. The likers
                // tab counts as loaded when it holds likers or shows the "没有更多喜欢的人" note, so a
                // scene with no likers passes too.
                Object tab = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
                return tab instanceof SceneGridAdapter && (((SceneGridAdapter) tab).getCount() > 0
                        || shownRows(list).contains("没有更多喜欢的人"));
            });
        }
    }

    /** A scene without photos has no comment list to load: the load reports a failure, not an empty success. */
    @Test
    public void aCommentListThatFailsToLoadIsNotReportedAsLoaded() throws Exception {
        SceneDetail detail = new SceneDetail();
        // An empty photo array gives the loader a scene with no photo whose comments could be
        // loaded.
        detail.photos = new PhotoInfo[0];
        // MIN_VALUE marks "no callback yet", a value the callback is not expected to deliver.
        int[] status = {Integer.MIN_VALUE};
        // A JDK dynamic proxy implements SceneDetailCallback without naming its other methods.
        // Every call returns null, and only onCommentsLoaded records its first argument as the
        // status.
        SceneDetailCallback callback = (SceneDetailCallback) Proxy.newProxyInstance(SceneDetailCallback.class.getClassLoader(),
                new Class<?>[] {SceneDetailCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onCommentsLoaded")) {
                        status[0] = (Integer) args[0];
                    }
                    return null;
                });
        // Runs the comment load directly on a new loader, without any activity, so only the
        // loader's own result is checked.
        new SceneDetailLoader(RuntimeEnvironment.getApplication(), new SceneInfo(), detail, callback).loadCommentList();
        ScenePostActivityTest.waitFor("no result", () -> status[0] != Integer.MIN_VALUE);
        // Any nonzero status passes, because 0 is the success code used throughout these tests.
        assertNotEquals(0, status[0]);
    }
}
