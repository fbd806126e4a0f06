/*
 * Runs the theme shop screens against the stub server, which holds 40 themes. setUp binds a
 * download service and points DownloadHelper at it, so downloads go through this test's service.
 * The tests open ThemeMainActivity or ThemeShopV6ThemeListActivity, wait on the main looper for
 * RankingGridAdapter to fill, and simulate scrolling to the end to load the next page of 15.
 * Category cells start the list activity with a params extra. A finished download must appear in
 * the local tab.
 */
package com.nd.hilauncherdev.ui;

import static com.nd.hilauncherdev.ThemeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.ThemeTestSupport;
import com.nd.hilauncherdev.commonview.MyPhoneViewPager;
import com.nd.hilauncherdev.commonview.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.hitheme.R;
import com.nd.hilauncherdev.shop.theme.model.ThemeItem;
import com.nd.hilauncherdev.util.ThemeDownloadUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(PhoneRunner.class)
public class ThemeMainActivityTest {

    @Before
    public void setUp() throws Exception {
        ThemeTestSupport.startServer();
        ThemeTestSupport.bindDownloadService();
        // bind the app's download manager to this test's service now, so that a background task
        // left from an earlier test cannot bind it to that test's application
        DownloadHelper.downloadService = null;
        DownloadHelper.bindService(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /**
     * The list wraps its adapter in a HeaderViewListAdapter because it has a footer, so the grid
     * adapter is unwrapped to reach its items and scroll listener.
     */
    private static RankingGridAdapter adapterOf(View listPage) {
        return (RankingGridAdapter) ((android.widget.HeaderViewListAdapter) ((ListView) listPage
                .findViewById(R.id.theme_shop_theme_list_grid)).getAdapter()).getWrappedAdapter();
    }

    /** Settings -> skin manager -> theme shop: the newest 15 themes, then the next 15 when scrolled to the end. */
    @Test
    public void newThemesLoadFifteenAPageAndMoreAtTheEnd() {
        ThemeMainActivity activity = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
        MyPhoneViewPager pager = activity.findViewById(R.id.myphone_view_pager);
        RankingGridAdapter adapter = adapterOf(pager.getChildAt(0));
        waitFor(() -> adapter.getItems().size() == 15);
        // the server has 40 themes, newest (highest id) first: 1040 is the last one of its list
        assertEquals("1040", adapter.getItems().get(0).getThemeId());
        assertEquals("灰调", adapter.getItems().get(0).getTitle());
        // The adapter shows three themes per list row, so 15 items make 5 rows.
        assertEquals(5, adapter.getCount());

        ListView list = pager.getChildAt(0).findViewById(R.id.theme_shop_theme_list_grid);
        // the list tells its scroll listener that rows 0-4 and the footer are on screen, then stops
        adapter.scrollListener.onScroll(list, 0, 6, 6);
        adapter.scrollListener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> adapter.getItems().size() == 30);
        // The second page starts with the 16th newest theme: 1040 minus 15 is 1025.
        assertEquals("1025", adapter.getItems().get(15).getThemeId());
        // With 10 of the 40 themes still not loaded, the footer keeps the loading text, while a
        // complete list shows the load-end text.
        assertEquals(activity.getString(R.string.common_loading_hit),
                ((TextView) list.findViewById(R.id.wait_layout2_tv)).getText().toString());
    }

    /** The categories tab: the server's categories; tapping one opens its theme list. */
    @Test
    public void categoryOpensItsThemeList() {
        ThemeMainActivity activity = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
        MyPhoneViewPagerTab tab = activity.findViewById(R.id.myphone_view_pager_tab);
        MyPhoneViewPager pager = activity.findViewById(R.id.myphone_view_pager);
        // Tab 1 is the categories page, and clicking it makes page 1 of the pager visible.
        tab.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, pager.getChildAt(1).getVisibility());
        GridView grid = pager.getChildAt(1).findViewById(R.id.category_theme_list);
        waitFor(() -> grid.getAdapter().getCount() == 3);

        // Position 1 of the category grid is 卡通. Clicking its cell starts
        // ThemeShopV6ThemeListActivity, which the test then builds from that same intent.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("卡通", ((TextView) cell.findViewById(R.id.category_theme_name)).getText().toString());
        cell.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeShopV6ThemeListActivity.class.getName(), intent.getComponent().getClassName());

        ThemeShopV6ThemeListActivity listActivity = Robolectric.buildActivity(ThemeShopV6ThemeListActivity.class, intent)
                .setup().get();
        assertEquals("卡通", ((TextView) listActivity.findViewById(R.id.preference_activity_title_text)).getText().toString());
        FrameLayout frame = listActivity.findViewById(R.id.contentFrame);
        RankingGridAdapter adapter = adapterOf(frame.getChildAt(0));
        waitFor(() -> adapter.getItems().size() == 12);
        List<ThemeItem> items = adapter.getItems();
        // category 2 holds themes 1017-1028, newest first; 12 themes make 4 rows
        assertEquals("1028", items.get(0).getThemeId());
        assertEquals("1017", items.get(11).getThemeId());
        // 12 themes at three per row make 4 rows.
        assertEquals(4, adapter.getCount());
        // all 12 are in: the footer says so
        assertEquals(listActivity.getString(R.string.common_loadend_hit), ((TextView) frame.getChildAt(0)
                .findViewById(R.id.wait_layout2_tv)).getText().toString());
    }

    /** A category of 16 themes: scrolled to the end of its first 15, it loads the 16th. */
    @Test
    public void categoryLoadsItsLastThemeAtTheEnd() {
        // The same params a category click would pass: category 1 with 16 themes, sent as the
        // "paraObj" extra.
        ThemeListParams params = new ThemeListParams();
        params.categoryId = 1;
        params.categoryName = "风景";
        params.rankingType = com.nd.hilauncherdev.shop.theme.model.ThemeCategory.THEMECATAGORY;
        ThemeShopV6ThemeListActivity activity = Robolectric.buildActivity(ThemeShopV6ThemeListActivity.class,
                new Intent().putExtra("paraObj", params)).setup().get();
        View page = ((FrameLayout) activity.findViewById(R.id.contentFrame)).getChildAt(0);
        RankingGridAdapter adapter = adapterOf(page);
        waitFor(() -> adapter.getItems().size() == 15);
        ListView list = page.findViewById(R.id.theme_shop_theme_list_grid);
        adapter.scrollListener.onScroll(list, 0, 6, 6);
        adapter.scrollListener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page holds only the 16th theme, the oldest, 1001.
        waitFor(() -> adapter.getItems().size() == 16);
        assertEquals("1001", adapter.getItems().get(15).getThemeId());
    }

    /** The local tab lists the finished theme downloads with their titles. */
    @Test
    public void localTabListsDownloadedThemes() {
        ThemeDownloadUtil.init();
        // Downloads theme 1003 under the file name 1003.apt. The wait below allows for
        // downloadService still being null until the bind completes, and succeeds once the
        // download reaches state 3.
        DownloadHelper.downloadTheme(RuntimeEnvironment.getApplication(), "1003", "http://theme.example/theme/down.ashx?id=1003",
                "雪山", "http://theme.example/theme/img/thumb_1003.png", "1003.apt");
        waitFor(() -> {
            com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo i = DownloadHelper.downloadService == null
                    ? null : DownloadHelper.downloadService.getDownloadInfo("1003");
            return i != null && i.getState() == 3;
        });

        ThemeMainActivity activity = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
        MyPhoneViewPager pager = activity.findViewById(R.id.myphone_view_pager);
        ((MyPhoneViewPagerTab) activity.findViewById(R.id.myphone_view_pager_tab)).getChildAt(2).performClick();
        ListView list = pager.getChildAt(2).findViewById(R.id.theme_shop_theme_list_grid);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("雪山", ((TextView) row.findViewById(R.id.grid_item_one).findViewById(R.id.bdl_theme_shop_item_title))
                .getText().toString());
        // One theme fills only the first cell of its row, so the second cell is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.grid_item_two).getVisibility());
        // A file of more than 50000 bytes shows that the whole package was written, not just a
        // partial file.
        assertTrue(new java.io.File(ThemeDownloadUtil.themeSaveDir + "1003.apt").length() > 50000);
    }
}
