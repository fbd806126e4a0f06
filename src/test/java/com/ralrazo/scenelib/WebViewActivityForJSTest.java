/*
 * Tests the JS-capable web view screen opened through ActionUrlRouter. A shadow of
 * DownloadManager.Request makes the asked public folder under external storage. args() reads a
 * bridge call's arguments out of the served page with regular expressions, so each bridge method
 * is called with what the page itself would pass. The tests check that back finishes the screen,
 * that the event page's bridge calls each have an effect, and that sign-in from an outside page
 * keeps that page's address.
 */
package com.ralrazo.scenelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.nd.android.snsshare.SharePopupWindow;
import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.UI.R;
import com.ralrazo.scenelib.activity.web.BaseJavaScript;
import com.ralrazo.scenelib.activity.web.WebViewActivityForJS;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * An event link (action code 4) opens the in-app web view on the stand-in's page; the page's buttons
 * call the JS bridge "Android": the download goes to the download manager, the share opens the share
 * popup, and sign-in opens the page again with the scene token.
 */
@RunWith(PhoneRunner.class)
@Config(shadows = WebViewActivityForJSTest.LegacyStorageRequest.class)
public class WebViewActivityForJSTest extends SceneTestBase {
    /**
     * The phone's DownloadManager.Request for an app on targetSdk 22, which keeps the legacy external
     * storage: any public folder is made under the card's root. Robolectric's own allows only the
     * standard folders from API 29 on, as the phone does for apps on targetSdk 29 or later.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * Robolectric injects the request being shadowed. It is returned so that calls on the
         * request can chain.
         */
        @RealObject
        private DownloadManager.Request real;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // The folder is built from dirType whatever its name, then created with any missing
            // parents.
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            // The real request, not the shadow, so the caller keeps working on the object it
            // holds.
            return real;
        }
    }

    /** The quoted arguments of the page's call to Android.NAME(...), as its JS passes them. */
    private static List<String> args(String page, String name) {
        // Group 1 is everything between "Android.NAME(" and the first ")" after it. find() takes
        // the first such call on the page.
        Matcher call = Pattern.compile("Android\\." + name + "\\(([^)]*)\\)").matcher(page);
        assertTrue(name + " not on the page", call.find());
        List<String> out = new ArrayList<String>();
        // An argument is either a single-quoted string, kept without its quotes, or a run of
        // digits. Other tokens are skipped, so "'a', 3" gives ["a", "3"].
        Matcher arg = Pattern.compile("'([^']*)'|(\\d+)").matcher(call.group(1));
        while (arg.find()) {
            // Group 1 is null when the digits branch matched, so group 2 is taken then.
            out.add(arg.group(1) != null ? arg.group(1) : arg.group(2));
        }
        return out;
    }

    @Test
    public void aPageOpenedIsClosedWithBack() throws Exception {
        Intent intent = ActionUrlRouter.createIntentForUrl(RuntimeEnvironment.getApplication(),
                "http://www.example/life/bus?city=%E5%85%A8%E5%9B%BD&cAct=4");
        ActivityController<WebViewActivityForJS> page = Robolectric.buildActivity(WebViewActivityForJS.class, intent).setup();
        // The back key is passed straight to onKeyDown. The next line checks that the screen is
        // finishing right after it.
        page.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.get().isFinishing());
        // The controller then runs the rest of the lifecycle, as the system does after finish.
        page.pause().stop().destroy();
        assertTrue(page.get().isDestroyed());
    }

    @Test
    public void eventPageLoadsAndItsBridgeCallsReachTheApp() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Set before the screen is built, so anything reading the storage state during setup or
        // the download sees the card mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = ActionUrlRouter.createIntentForUrl(ctx, "http://scene.example/scene/event?cAct=4&id=1");
        WebViewActivityForJS activity = Robolectric.buildActivity(WebViewActivityForJS.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webview);
        // The shadow WebView only records the address passed to loadUrl. It fetches nothing, so
        // the page is read over plain HTTP below.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://scene.example/scene/event?") && url.contains("sdktype=1"));

        // Opening the recorded address directly means the page checked is the one served for the
        // exact URL the screen built, sdktype included.
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, http.getResponseCode());
        String page;
        try (InputStream in = http.getInputStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("<h1>晒晒家乡的春天</h1>"));
        // The object the screen registered with addJavascriptInterface under "Android".
        BaseJavaScript bridge = (BaseJavaScript) shadowOf(web).getJavascriptInterface("Android");

        List<String> down = args(page, "HdDownApp");
        // The five arguments are passed in the page's order. The fifth is expected to be the
        // file's address, as the download check below shows.
        bridge.HdDownApp(down.get(0), down.get(1), down.get(2), down.get(3), down.get(4));
        DownloadManager dm = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        // An empty Query matches every download, so moveToFirst fails only when nothing was
        // queued.
        try (Cursor queued = dm.query(new DownloadManager.Query())) {
            assertTrue(queued.moveToFirst());
            assertEquals(down.get(4), queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        }

        List<String> share = args(page, "HdShare");
        // The first argument is parsed to an int because HdShare takes one there.
        bridge.HdShare(Integer.parseInt(share.get(0)), share.get(1), share.get(2), share.get(3), share.get(4));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof SharePopupWindow);
        assertEquals("晒晒家乡的春天", ((SharePopupWindow) popup).shareContent.title);

        // Only checks that the page calls HdLogin. The call takes no arguments.
        args(page, "HdLogin");
        bridge.HdLogin();
        // signed in, the page comes again with the scene token (an action-4 link: in a new web view)
        Intent[] next = new Intent[1];
        ScenePostActivityTest.waitFor("not reloaded signed in", () -> {
            // getNextStartedActivity removes the intent it returns, so the first non-null one is
            // kept across later polls instead of being lost.
            next[0] = next[0] != null ? next[0] : shadowOf(activity).getNextStartedActivity();
            return next[0] != null;
        });
        assertEquals(WebViewActivityForJS.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getStringExtra("URL"), next[0].getStringExtra("URL").contains("token=tk-"));
    }

    @Test
    public void signInOnAnOutsidePageReloadsItWithoutTheCredentials() throws Exception {
        Intent intent = ActionUrlRouter.createIntentForUrl(RuntimeEnvironment.getApplication(), "http://scene.example/scene/event?cAct=4&id=1");
        WebView web = (WebView) Robolectric.buildActivity(WebViewActivityForJS.class, intent).setup().get().findViewById(R.id.webview);
        // Replaces the event address with an outside one before sign-in, so that the outside page
        // is the one in front when HdLogin is called.
        web.loadUrl("http://outside.test/page");
        ((BaseJavaScript) shadowOf(web).getJavascriptInterface("Android")).HdLogin();
        ScenePostActivityTest.waitFor("not signed in", () -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // Runs whatever the sign-in posted to the main thread after the toast, before the address
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The exact address is unchanged, so no token was added to the outside page.
        assertEquals("http://outside.test/page", shadowOf(web).getLastLoadedUrl());
    }
}
