/*
 * Checks the game list view against the stub server. setUp starts the server, mounts external
 * storage and resets process state, and each test builds NdGameListView on a plain host activity.
 * The first test waits for three games and checks the first row, the two-ad banner and where each
 * ad leads. It also checks that the list is cached in shared preferences and that a row tap opens
 * GameDetail with the game's id and entry. The second points ServiceConfig.baseUrl at a path the
 * server does not serve and checks the failure toast and empty view.
 */
package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.activity.GameDetail;
import com.nd.commplatform.promot_obf.AdEntry;
import com.nd.commplatform.promot_obf.GameListAdapter;
import com.nd.commplatform.promot_obf.IdRes;
import com.nd.commplatform.promot_obf.ServiceConfig;
import com.nd.commplatform.widget.NdAdsView;
import com.nd.commplatform.widget.NdGameListView;
import com.nd.gamecommunity.protocol.entity.NdAppEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(PhoneRunner.class)
public class GameListTest {
    private Activity host;
    private NdGameListView list;

    @Before
    public void setUp() throws Exception {
        GameTestSupport.server();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GameTestSupport.newProcess(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Kept out of setUp so the failure test can change baseUrl before the view starts loading.
     */
    private void showList() {
        list = new NdGameListView(host);
        host.setContentView(list);
    }

    @Test
    public void listShowsGamesAndAdBannerThenOpensDetail() throws Exception {
        showList();
        GameTestSupport.await(() -> NdGameListView.getGameListAdapter(list).getCount() == 3);
        GameListAdapter adapter = NdGameListView.getGameListAdapter(list);
        ListView content = (ListView) NdGameListView.getContentView(list);
        assertEquals(View.VISIBLE, content.getVisibility());
        // With games loaded, the list shows and the empty view is hidden.
        assertEquals(View.GONE, NdGameListView.getEmptyStateView(list).getVisibility());

        View row = adapter.getView(0, null, content);
        assertEquals("数独大师", ((TextView) row.findViewById(IdRes.name)).getText().toString());
        assertEquals("版本 1.2 | 176KB", ((TextView) row.findViewById(IdRes.size)).getText().toString());
        assertEquals("下载", ((TextView) row.findViewById(IdRes.itemButton)).getText().toString());

        // The banner holds both ads; the one of type 2 is linked to the game it names.
        NdAdsView ads = NdGameListView.getAdsView(list);
        assertEquals(View.VISIBLE, ads.getVisibility());
        List<?> adList = NdAdsView.getAds(ads);
        assertEquals(2, adList.size());
        NdAppEntry linked = ((AdEntry) adList.get(0)).getApp();
        assertEquals(2001, linked.getId());
        // The second ad has target type 1, the link ad opened below as a web page.
        assertEquals(1, ((AdEntry) adList.get(1)).getTargetType());

        // Tapping the ads: the game ad opens that game's detail, the link ad the page.
        android.support.v4.view.ViewPager pager = NdAdsView.getPager(ads);
        ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        Intent adDetail = shadowOf(host).getNextStartedActivity();
        assertEquals(GameDetail.class.getName(), adDetail.getComponent().getClassName());
        // The detail Intent carries the game id as a long extra.
        assertEquals(2001, adDetail.getLongExtra("id", 0));
        ((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://site.example/festival", page.getDataString());

        // The list was cached for the next start.
        String cached = host.getSharedPreferences("nd_commplatform_game_list", 0).getString("config_app", "");
        assertTrue(cached.contains("com.example.linkup"));

        // A tap on a row opens that game's detail.
        row.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GameDetail.class.getName(), started.getComponent().getClassName());
        assertEquals(2001, started.getLongExtra("id", 0));
        // The whole app entry travels as a Parcelable under "data", and its package name must
        // match row 0.
        NdAppEntry passed = started.getParcelableExtra("data");
        assertNotNull(passed);
        assertEquals("com.example.sudoku", passed.getPackageName());
    }

    @Test
    public void failedLoadWithNothingCachedShowsTheEmptyViewAndSaysSo() throws Exception {
        String base = ServiceConfig.baseUrl;
        // A path the stub does not serve makes the load fail. finally restores the static baseUrl
        // so later tests in the process reach the server again.
        ServiceConfig.baseUrl = "http://api.example/no-such-service/";
        try {
            showList();
            // The toast marks that the failed load has been handled.
            GameTestSupport.await(() -> ShadowToast.getLatestToast() != null);
        } finally {
            ServiceConfig.baseUrl = base;
        }
        assertEquals("游戏列表加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, NdGameListView.getContentView(list).getVisibility());
        assertEquals(View.VISIBLE, NdGameListView.getEmptyStateView(list).getVisibility());
        // Nothing was cached before, so the adapter stays empty.
        assertEquals(0, NdGameListView.getGameListAdapter(list).getCount());
    }
}
