/*
 * Tests the share popup against the stub server. In the first test a Weibo click fetches the share
 * text for the city and posts it with the screenshot from shareCallback, and the "other" button
 * opens the system chooser with the same text. In the second test a URL without a city shows the
 * service's message and shares nothing. Results arrive asynchronously, so each check first polls
 * with idleUntil.
 */
package com.nd.android.snsshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(PhoneRunner.class)
public class SharePopupWindowTest {
    /**
     * The city fields in this query are what the share text is built from. The second test leaves
     * them out to reach the no-city path.
     */
    private static final String WEATHER_SHARE =
            "http://weather.example/api/?act=116&city=101010100&cityName=%E5%8C%97%E4%BA%AC&shareType=1";

    @BeforeClass
    public static void startServer() throws Exception {
        // The stub server starts once for the class, before either test sends a request.
        StubServer.start();
    }

    /**
     * Polls up to 200 times with a 50 ms sleep each round, about 10 seconds in all, and idles the
     * main looper so posted results run. On timeout it returns without failing, so the assertions
     * that follow report the failure.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void weatherShareSendsTheCityTextWithTheScreenshotAndOtherOpensTheChooser() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = activity.findViewById(android.R.id.content);
        final Bitmap shot = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);

        final SharePopupWindow popup = SharePopupWindow.showForTarget(anchor, WEATHER_SHARE);
        // The callback is set after the popup is shown but before any click. The shared image is
        // expected to be this exact bitmap.
        popup.shareCallback = new BitmapProvider() {
            @Override
            public Bitmap get() {
                return shot;
            }
        };
        assertTrue(popup.isShowing());
        View panel = popup.getContentView();
        assertEquals("新浪微博", ((Button) panel.findViewById(R.id.libs_share_weibo)).getText().toString());
        assertEquals("朋友圈", ((Button) panel.findViewById(R.id.libs_share_moments)).getText().toString());

        // Sina Weibo: sign in, fetch the text for the city, share it with the screenshot.
        panel.findViewById(R.id.libs_share_weibo).performClick();
        final Platform weibo = ShareSDK.getPlatform(activity, "SinaWeibo");
        // Waits both for the share to be recorded and for the popup to dismiss, because both
        // happen after the server replies.
        idleUntil(() -> weibo.getLastShareParams() != null && !popup.isShowing());
        Platform.ShareParams shared = weibo.getLastShareParams();
        assertNotNull(shared);
        assertEquals("北京天气", shared.getTitle());
        // Only the start and end of the text are fixed, since the middle comes from the server.
        // The full text is passed as the failure message.
        assertTrue(shared.getText(), shared.getText().startsWith("北京今天") && shared.getText().endsWith("来自MoMo天气"));
        assertSame(shot, shared.getImageData());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());

        // Other: the system chooser with the same text.
        SharePopupWindow again = SharePopupWindow.showForTarget(anchor, WEATHER_SHARE);
        again.getContentView().findViewById(R.id.libs_share_other).performClick();
        final Intent[] chooser = new Intent[1];
        // The chooser is started through the application, so it is read from the application's
        // shadow. A one-element array lets the lambda store the intent, since lambdas can capture
        // only effectively final locals.
        idleUntil(() -> (chooser[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Compared with the Weibo text from the earlier share, so both routes must produce the
        // same text for the same URL.
        assertEquals(shared.getText(), send.getStringExtra(Intent.EXTRA_TEXT));
    }
    @Test
    public void aShareWithoutCityShowsTheServiceMessageAndSharesNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharePopupWindow popup = SharePopupWindow.showForTarget(activity.findViewById(android.R.id.content),
                "http://weather.example/api/?act=116&shareType=1");
        popup.getContentView().findViewById(R.id.libs_share_qq).performClick();
        // Waits for this exact failure text, which the server reply produces when no city is
        // given.
        idleUntil(() -> "分享失败：没有城市信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("分享失败：没有城市信息", ShadowToast.getTextOfLatestToast());
        // Nothing reaches QQ, and unlike the success path the popup stays open.
        assertNull(ShareSDK.getPlatform(activity, "QQ").getLastShareParams());
        assertTrue(popup.isShowing());
    }
}
