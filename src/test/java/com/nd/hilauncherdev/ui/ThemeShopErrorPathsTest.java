package com.nd.hilauncherdev.ui;

import static com.nd.hilauncherdev.ThemeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.ThemeTestSupport;
import com.nd.hilauncherdev.hitheme.R;
import com.nd.hilauncherdev.shop.theme.model.ThemeCategory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;

@RunWith(PhoneRunner.class)
public class ThemeShopErrorPathsTest {

    @Before
    public void setUp() throws Exception {
        ThemeTestSupport.startServer();
        ThemeTestSupport.bindDownloadService();
        // bind the app's download manager to this test's service now, so that a background task
        // left from an earlier test cannot bind it to that test's application
        DownloadHelper.downloadService = null;
        DownloadHelper.bindService(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** A category without themes shows the empty view instead of a list. */
    @Test
    public void emptyCategoryShowsNoData() {
        ThemeListParams params = new ThemeListParams();
        params.rankingType = ThemeCategory.THEMECATAGORY;
        params.categoryId = 99;
        params.categoryName = "空";
        ThemeShopV6ThemeListActivity a = Robolectric.buildActivity(ThemeShopV6ThemeListActivity.class,
                new Intent().putExtra("paraObj", params)).setup().get();
        View noData = a.findViewById(R.id.nodata_layout);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.loadingmid).getVisibility());
    }

    /** A theme the server does not know leaves the page without data and says so in the title. */
    @Test
    public void unknownThemeShowsLoadError() {
        ThemeShopV6DetailActivity a = Robolectric.buildActivity(ThemeShopV6DetailActivity.class,
                new Intent().putExtra("themeid", "999")).setup().get();
        TextView title = a.findViewById(R.id.preference_activity_title_text);
        waitFor(() -> a.getString(R.string.common_loaderror_hit).equals(title.getText().toString()));
        assertNull(a.themeInfo);
        // without data the download button starts nothing
        a.findViewById(R.id.downprocess_horizontal).performClick();
        assertNull(DownloadHelper.getDownloadInfo(a, "999"));
    }
}
