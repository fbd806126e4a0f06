/*
 * Tests the post flow through ScenePostActivity and holds helpers the other scene tests share.
 * waitFor polls the main looper, cityAndSignIn stores a city and signs in through LoginManager,
 * and postedElsewhere publishes straight through SceneApi. compose and send drive the post screen,
 * and signOut resets singletons by reflection. A typical test signs in, composes or publishes,
 * then polls until the server shows the result. The tests check that a post is listed under its
 * user, that a picked topic and tag reach the server, and that the preview's watermark toggle
 * reaches the post screen.
 */
package com.ralrazo.scenelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.calendar.db.FreshStores;
import com.ralrazo.CommData.CityInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.CalendarApp;
import com.ralrazo.UI1.R;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.activity.ScenePostActivity;
import com.ralrazo.scenelib.activity.ScenePostPrepareActivity;
import com.ralrazo.scenelib.activity.sceneselect.TopicItem;
import com.ralrazo.scenelib.api.SceneApi;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.data.SceneCache;
import com.ralrazo.scenelib.data.SceneListTask;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.data.UploadManager;
import com.ralrazo.scenelib.db.SceneDatabase;
import com.nd.commplatform.frame.SdkCore;
import com.nd.commplatform.frame.SessionManager;
import com.ralrazo.scenelib.model.ChannelInfo;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.model.TopicInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import stubserver.areas.SceneArea;

/** A photo picked from the gallery is posted with its text and then listed among the user's scenes on the server. */
@RunWith(PhoneRunner.class)
public class ScenePostActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Calls done until it returns true. Between checks it runs the tasks queued on the main
     * looper, so results posted back to the UI thread are delivered, then sleeps 10 ms. It fails
     * with the given message after 30 seconds, and an exception thrown by done ends the wait at
     * once.
     */
    public static void waitFor(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            assertTrue(what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Signs out for the next test classes: the sign-in and upload singletons start over. */
    public static void signOut() throws Exception {
        // Logs out while the LoginManager instance still exists, before its field is cleared
        // below.
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).logout(RuntimeEnvironment.getApplication());
        for (Class<?> c : new Class<?>[] {LoginManager.class, AvatarLoader.class, UploadManager.class, SdkCore.class,
                SessionManager.class, SceneDatabase.class}) {
            // Each listed class must declare a static field named exactly "instance", or
            // getDeclaredField throws and the teardown fails.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        FreshStores.reset();
    }

    @After
    public void tearDown() throws Exception {
        signOut();
    }

    /** No city stored, as on a fresh install. */
    static void noCity() throws Exception {
        FreshStores.reset();
        // the weather screens' city list outlives the test that filled it
        ((java.util.List<?>) ReflectionHelpers.getStaticField(Class.forName("com.ralrazo.Control.WeatherState"), "cityList"))
                .clear();
    }

    /** The user's city and a manual sign-in, as the app's own screens make them. */
    static void cityAndSignIn(Context ctx) throws Exception {
        // Clears any stored city first, so Guangzhou is the only city afterwards.
        noCity();
        CityInfo city = new CityInfo();
        city.setName("广州");
        // Code 101280101 is the city that postedElsewhere publishes in and that the detail tests
        // fetch grids for.
        city.setCode("101280101");
        WeatherBackgroundManager.getInstance(ctx).getAlarmStore().saveCity(ctx, city, false);
        // signed in once the app's callback comes: its sign-in thread has set the scene token and the account
        AtomicBoolean signedIn = new AtomicBoolean();
        // The callback sets the flag only for a non-null user, so a failed sign-in makes the wait
        // below time out after 30 seconds.
        LoginManager.getInstance(ctx).login(ctx, user -> signedIn.set(user != null), false);
        waitFor("not signed in", signedIn::get);
    }

    /** A scene the signed-in user posted from another phone: only the server has it. Returns its id. */
    static String postedElsewhere(Context ctx, String desc) throws Exception {
        File photo = new File(CalendarApp.getImageCacheDir(ctx), "elsewhere.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 40 by 30 bitmap saved as JPEG at quality 80 is enough for an upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The token exists only after a sign-in such as cityAndSignIn has run.
        String token = AvatarLoader.getInstance().getToken();
        StringBuilder body = new StringBuilder();
        // The upload reports HTTP status 200, while publishScene below reports 0 on success.
        assertEquals(200, SceneApi.getInstance(ctx).uploadPhoto("m", token, photo, body));
        String[] pids = {new JSONObject(body.toString()).getString("id")};
        // The builder is reused, so it is emptied first and only the publish response is parsed
        // below.
        body.setLength(0);
        assertEquals(0, SceneApi.getInstance(ctx).publishScene(pids, 0, 0, "101280101", "广州", desc, 0, null, null,
                null, null, body));
        // The scene_id comes from the publish response and is what callers search their grids for.
        return new JSONObject(body.toString()).getString("scene_id");
    }

    /** A photo picked from the gallery, composed with the text at a GPS fix and sent (no camera shortcut). */
    static ScenePostActivity send(Context ctx, String text) throws Exception {
        return send(compose(ctx), text);
    }

    /** The post screen for a photo picked from the gallery, located at a GPS fix. */
    static ScenePostActivity compose(Context ctx) throws Exception {
        return composing(ctx).get();
    }

    /**
     * Returns the controller rather than the activity, so a test can pause and resume the post
     * screen.
     */
    static ActivityController<ScenePostActivity> composing(Context ctx) throws Exception {
        File photo = new File(CalendarApp.getImageCacheDir(ctx), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(ctx, ScenePostActivity.class);
        intent.putExtra("path", photo.getAbsolutePath());
        // The photo path and method 4098 go in as the extras "path" and "method".
        intent.putExtra("method", 4098);
        ActivityController<ScenePostActivity> activity = Robolectric.buildActivity(ScenePostActivity.class, intent).setup();

        LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        // The fix is fed in after setup, stamped with the current time. Idling the main looper
        // then delivers it to the screen.
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static ScenePostActivity send(ScenePostActivity activity, String text) throws Exception {
        ((EditText) activity.findViewById(R.id.scene_content)).setText(text);
        activity.findViewById(R.id.scene_btn_send).performClick();
        // Sending shows a dialog, and its negative button declines the camera shortcut.
        // getLatestDialog must be that dialog when send is called.
        AlertDialog shortcut = (AlertDialog) ShadowDialog.getLatestDialog();
        shortcut.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void postedSceneIsListedForItsUser() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        cityAndSignIn(ctx);
        String text = "雨后的长安街 " + System.nanoTime();
        ScenePostActivity activity = send(ctx, text);

        ArrayList<SceneInfo> city = new ArrayList<SceneInfo>();
        waitFor("posted scene not listed", () -> {
            // Cleared before each fetch, so every check sees one fresh result.
            city.clear();
            // Fetches up to 30 scenes of the signed-in account, starting from cursor 0.
            SceneRepository.getInstance().fetchUserScenes(ctx, city, LoginManager.getInstance(ctx).getAccountId(), 0L, 30,
                    false, false, new StringBuilder());
            return city.stream().anyMatch(s -> text.equals(s.description));
        });
        // The listed scene's creatorId must be the signed-in account.
        assertEquals(LoginManager.getInstance(ctx).getAccountId(),
                city.stream().filter(s -> text.equals(s.description)).findFirst().get().creatorId);
        // The post screen finishes itself once the post is sent.
        assertTrue(activity.isFinishing());
    }

    /** The topic and the tag picked in the post screen's panels (rows drawn from their own layouts) go to the server with the post. */
    @Test
    public void pickedTopicAndTagArePostedWithIt() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        cityAndSignIn(ctx);
        // Fetches the tags the post screen offers. The wait below confirms they reached SceneCache
        // before the screen opens.
        new SceneListTask(ctx).start(); // what the post button starts for a signed-in user
        ArrayList<ChannelInfo> cached = new ArrayList<ChannelInfo>();
        waitFor("tags not fetched", () -> {
            SceneCache.getInstance(ctx).loadTags(cached);
            return !cached.isEmpty();
        });
        ScenePostActivity activity = compose(ctx);

        activity.findViewById(R.id.rbTopicType).performClick();
        ListView topics = (ListView) activity.findViewById(R.id.topicList);
        waitFor("topics not drawn", () -> {
            // idleFor moves the looper clock 50 ms each round, so delayed tasks run too, which a
            // plain idle would leave queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // More than one child means row 1 exists to be clicked.
            return topics.getChildCount() > 1;
        });
        topics.performItemClick(topics.getChildAt(1), 1, 1);
        TopicInfo topic = ((TopicItem) topics.getItemAtPosition(1)).topic;
        // The topic row shows its title wrapped in "#" signs.
        assertEquals("#" + topic.title + "#", ((TextView) topics.getChildAt(1).findViewById(R.id.scene_topic_item_name)).getText().toString());

        activity.findViewById(R.id.rbTagType).performClick();
        GridView tags = (GridView) activity.findViewById(R.id.scene_tag_gridview);
        waitFor("tags not drawn", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return tags.getChildCount() > 0;
        });
        // Clicks the first tag, and its name is then read from the adapter for the check below.
        tags.performItemClick(tags.getChildAt(0), 0, tags.getItemIdAtPosition(0));
        String tag = ((ChannelInfo) tags.getItemAtPosition(0)).name;

        String text = "初雪的故宫 " + System.nanoTime();
        send(activity, text);
        // Searches a copy of the recorded posts for one whose raw body contains the unique text.
        waitFor("scene not posted", () -> new ArrayList<>(SceneArea.postedScenes()).stream().anyMatch(s -> s.contains(text)));
        JSONObject posted = new JSONObject(new ArrayList<>(SceneArea.postedScenes()).stream().filter(s -> s.contains(text)).findFirst().get());
        SceneArea.deleted().put(posted.getString("id"), true); // the topic's count and list stay as the server's data gives them for the other tests
        // The topic goes to the server as its integer id.
        assertEquals(topic.topicId, posted.getInt("topic"));
        // The tags go as a JSON array string, holding the one picked tag.
        assertEquals("[\"" + tag + "\"]", posted.getString("tags"));
    }

    /** The photo's tap opens its preview; its watermark toggle hides the city and weather, and 确定 tells the post screen. */
    @Test
    public void previewWatermarkToggleReachesThePostScreen() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        cityAndSignIn(ctx);
        ActivityController<ScenePostActivity> postScreen = composing(ctx);
        ScenePostActivity post = postScreen.get();
        // The tap starts the preview for a result. The post screen is then paused, as it would be
        // while covered.
        post.findViewById(R.id.scene_post_preview).performClick();
        postScreen.pause();
        try {
            // The preview is built from the intent the post screen started for a result.
            ScenePostPrepareActivity preview = Robolectric.buildActivity(ScenePostPrepareActivity.class,
                    shadowOf(post).getNextStartedActivityForResult().intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The bottom info with city and weather shows until the toggle is pressed.
            assertEquals(View.VISIBLE, preview.findViewById(R.id.scene_info_bottom).getVisibility());
            preview.findViewById(R.id.scene_watermark_toggle).performClick();
            assertEquals(View.GONE, preview.findViewById(R.id.scene_info_bottom).getVisibility());
            preview.findViewById(R.id.scene_btn_confirm).performClick();
            assertTrue(preview.isFinishing());
            // No result is handed back here. After resuming, the post screen's label must read
            // "点图添加水印".
            postScreen.resume();
            assertEquals("点图添加水印", ((TextView) post.findViewById(R.id.scene_watermark)).getText().toString());
        } finally {
            // Restores the static watermark flag even when an assertion fails, so later tests
            // start with it on.
            ScenePostPrepareActivity.watermarkOn = true;
        }
    }
}
