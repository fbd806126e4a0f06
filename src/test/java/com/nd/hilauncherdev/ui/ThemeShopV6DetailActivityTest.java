/*
 * Opens ThemeShopV6DetailActivity for themes served by the stub server. setUp binds a
 * DownloadServerService, points DownloadHelper at it and initialises ThemeDownloadUtil's save
 * folder. The first test checks the displayed details, the filtering of recommended apps and the
 * preview activity. The second test follows one download from start through pause and resume to
 * apply and delete. It reads both the screen and the service's download info, and checks the .temp
 * and .apt files in the save folder.
 */
package com.nd.hilauncherdev.ui;

import static com.nd.hilauncherdev.ThemeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nd.hilauncherdev.ThemeTestSupport;
import com.nd.hilauncherdev.commonview.PageControlView;
import com.nd.hilauncherdev.hitheme.R;
import com.nd.hilauncherdev.theme.shop.model.ThemeAppInfo;
import com.nd.hilauncherdev.util.ThemeDownloadUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(PhoneRunner.class)
public class ThemeShopV6DetailActivityTest {

    /**
     * The service bound in setUp. The download test reads its download info to see progress and
     * state directly, without going through the screen.
     */
    private DownloadServerService service;

    @Before
    public void setUp() throws Exception {
        ThemeTestSupport.startServer();
        service = ThemeTestSupport.bindDownloadService();
        // bind the app's download manager to this test's service now, so that a background task
        // left from an earlier test cannot bind it to that test's application
        DownloadHelper.downloadService = null;
        DownloadHelper.bindService(org.robolectric.RuntimeEnvironment.getApplication());
        ThemeDownloadUtil.init();
    }

    private static String text(ThemeShopV6DetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opening a theme shows its data, the allowed recommended apps, and its previews full screen. */
    @Test
    public void detailShowsInfoAppsAndPreviews() {
        Intent open = new Intent().putExtra("themeid", "1005");
        ThemeShopV6DetailActivity a = Robolectric.buildActivity(ThemeShopV6DetailActivity.class, open).setup().get();
        // Waits for both the theme data and the third recommended-app slot's tag, so the app
        // checks below do not run before the apps are shown.
        waitFor(() -> a.themeInfo != null && a.recommendApp3Layout.getTag() != null);
        assertEquals("草原", text(a, R.id.preference_activity_title_text));
        assertEquals("作者：绘梦", text(a, R.id.theme_shop_theme_detail_author));
        // the package is 58398 bytes: 0.0557 MB rounds to 0.06
        assertEquals("大小:0.06MB", text(a, R.id.theme_shop_theme_detail_size));
        assertEquals("草原主题，风景系列。", text(a, R.id.theme_shop_theme_intro));
        // Three page dots mean three preview images, which the full-screen gallery must also hold.
        assertEquals(3, ((PageControlView) a.findViewById(R.id.pageControl)).getChildCount());
        // com.example.other is not one of the three allowed packages, so slot 2 shows the third app
        assertEquals("万年历", text(a, R.id.theme_shop_detail_recommend_app1_textview));
        assertEquals("安卓市场", text(a, R.id.theme_shop_detail_recommend_app2_textview));
        // Each recommended-app slot keeps its ThemeAppInfo as the tag. Slot 2 holds the package
        // cn.com.nd.s.
        assertEquals("cn.com.nd.s", ((ThemeAppInfo) a.recommendApp2Layout.getTag()).getPackageName());
        assertEquals(View.VISIBLE, a.findViewById(R.id.theme_shop_detail_recommend_apps).getVisibility());

        Gallery gallery = a.findViewById(R.id.theme_shop_theme_detail_image_large);
        // Clicking preview 1 starts ScrollPreviewImgActivity. That activity must open at the same
        // position and select the matching page dot.
        gallery.performItemClick(null, 1, 1);
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(ScrollPreviewImgActivity.class.getName(), preview.getComponent().getClassName());
        ScrollPreviewImgActivity p = Robolectric.buildActivity(ScrollPreviewImgActivity.class, preview).setup().get();
        Gallery big = p.findViewById(R.id.theme_shop_theme_detail_image_large);
        assertEquals(3, big.getAdapter().getCount());
        assertEquals(1, big.getSelectedItemPosition());
        assertTrue(p.pageControl.getChildAt(1).isSelected());
    }

    /** Download with progress, pause and resume it, apply the finished theme, then delete it. */
    @Test
    public void downloadPauseResumeApplyDelete() throws Exception {
        Intent open = new Intent().putExtra("themeid", "1007");
        ThemeShopV6DetailActivity a = Robolectric.buildActivity(ThemeShopV6DetailActivity.class, open).setup().get();
        waitFor(() -> a.themeInfo != null);
        View download = a.findViewById(R.id.downprocess_horizontal);
        // After the click the progress layout replaces the download button layout.
        download.performClick();
        waitFor(() -> a.downloadProgressLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.downloadBnLayout.getVisibility());
        // Waits for some progress before pausing, so that a partial temp file exists to check.
        waitFor(() -> service.getDownloadInfo("1007").progress > 0);

        ToggleButton pause = a.findViewById(R.id.pause);
        pause.performClick();
        // State 1 is how a paused download reads in the service.
        waitFor(() -> service.getDownloadInfo("1007").getState() == 1);
        assertEquals("继续", text(a, R.id.pausetxt));
        // A paused download stays in the .apt.temp file, below 58000 bytes, and the final .apt
        // file does not exist yet.
        File temp = new File(ThemeDownloadUtil.themeSaveDir + "1007.apt.temp");
        long partial = temp.length();
        assertTrue(partial > 0 && partial < 58000);
        assertFalse(new File(ThemeDownloadUtil.themeSaveDir + "1007.apt").exists());

        // The second click resumes: the label changes back to 暂停 at once, and the button reads 应用
        // once the download has finished.
        pause.performClick();
        assertEquals("暂停", text(a, R.id.pausetxt));
        waitFor(() -> "应用".equals(text(a, R.id.downprocess_horizontal)));
        assertEquals(View.VISIBLE, a.deleteLayout.getVisibility());
        File apt = new File(ThemeDownloadUtil.themeSaveDir + "1007.apt");
        // The finished .apt file must be exactly as long as the size string the server reported
        // for the theme.
        assertEquals(Long.parseLong(a.themeInfo.getSize()), apt.length());

        // On a finished theme the same button applies it, which writes theme.xml with the theme's
        // id under files/themes/1007.
        download.performClick();
        File applied = new File(a.getFilesDir(), "themes/1007/theme.xml");
        assertTrue(new String(Files.readAllBytes(applied.toPath()), "UTF-8").contains("id=\"1007\""));

        // Delete first asks for confirmation with 取消 and 确定. Confirming removes the service's
        // download info and the .apt file, and the button reads 下载 again.
        a.deleteLayout.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("取消|确定", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "|" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> a.deleteLayout.getVisibility() == View.GONE);
        assertEquals("下载", text(a, R.id.downprocess_horizontal));
        assertNull(service.getDownloadInfo("1007"));
        assertFalse(apt.exists());
    }
}
