/*
 * Drives the game detail screen from a real tap on the game list. setUp starts the stub server and
 * resets process state. It waits for the list to load its three games, taps the second row and
 * keeps the Intent that tap starts. The first test opens GameDetail with that Intent and checks
 * each field, the two gallery pictures, the cached record and the back button. The second opens
 * the screen twice and shows that the second visit fills from the cache and keeps it when the
 * answer is unchanged.
 */
package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.activity.GameDetail;
import com.nd.commplatform.promot_obf.GameDatabase;
import com.nd.commplatform.promot_obf.GameDetailRecord;
import com.nd.commplatform.promot_obf.IdRes;
import com.nd.commplatform.widget.GamePhotoGallery;
import com.nd.commplatform.widget.NdGameListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(PhoneRunner.class)
public class GameDetailTest {
    private Intent detailIntent;

    @Before
    public void setUp() throws Exception {
        GameTestSupport.server();
        GameTestSupport.newProcess(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NdGameListView list = new NdGameListView(host);
        host.setContentView(list);
        // Rows exist only once the adapter holds all three games, so the tap must wait for them.
        GameTestSupport.await(() -> NdGameListView.getGameListAdapter(list).getCount() == 3);
        // The second game of the list, tapped as a user does.
        NdGameListView.getGameListAdapter(list)
                .getView(1, null, (ListView) NdGameListView.getContentView(list)).performClick();
        // The captured Intent is reused by each test to build GameDetail exactly as the list
        // would.
        detailIntent = shadowOf(host).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheGameAndCachesIt() throws Exception {
        GameDetail detail = Robolectric.buildActivity(GameDetail.class, detailIntent).setup().get();
        // Waits until the name view exists and has text, since the detail fills after the server
        // answers.
        GameTestSupport.await(() -> detail.findViewById(IdRes.name) != null
                && text(detail, IdRes.name).length() > 0);

        assertEquals("连连看", text(detail, IdRes.dialogMessage));
        assertEquals("连连看", text(detail, IdRes.name));
        assertEquals("版本 2.0.1 | 93.8KB", text(detail, IdRes.size));
        assertEquals("2014-02-11", text(detail, IdRes.date));
        assertEquals("2014-02-11", text(detail, IdRes.update_time));
        assertEquals("Example Games", text(detail, IdRes.author));
        assertEquals("把相同的图案连起来消除，限时闯关。", text(detail, IdRes.description));
        assertEquals("下载", text(detail, IdRes.gamestate_button_detail));
        GamePhotoGallery gallery = (GamePhotoGallery) detail.findViewById(IdRes.photo_gallery);
        // The gallery's first child holds one view per picture, and two are expected.
        assertEquals(2, ((android.view.ViewGroup) gallery.getChildAt(0)).getChildCount());

        // The answer is cached with its lastModified, for the next visit.
        GameDetailRecord cached = GameDatabase.findGameDetail(2002);
        JSONObject content = new JSONObject(cached.getContent());
        // The stored modified value must equal the lastModified field of the stored answer.
        assertEquals(content.getString("lastModified"), cached.getModified());
        assertEquals("连连看", content.getString("name"));

        // The title's back button leaves.
        detail.findViewById(IdRes.dialogPrimaryButton).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void cachedDetailShowsAtOnceAndAnUnchangedAnswerKeepsIt() throws Exception {
        GameDetail first = Robolectric.buildActivity(GameDetail.class, detailIntent).setup().get();
        // Waits until the first visit has written its cache row, and only then finishes it.
        GameTestSupport.await(() -> GameDatabase.findGameDetail(2002) != null);
        first.finish();

        GameDetail again = Robolectric.buildActivity(GameDetail.class, detailIntent).setup().get();
        // Shown from the cache before the server answers.
        assertEquals("连连看", text(again, IdRes.name));
        // Gives the server's answer time to arrive before the name is checked again, so an
        // unchanged answer must leave the cached text in place.
        Thread.sleep(500);
        GameTestSupport.await(() -> true);
        assertEquals("连连看", text(again, IdRes.name));
        assertTrue(!again.isFinishing());
    }
}
