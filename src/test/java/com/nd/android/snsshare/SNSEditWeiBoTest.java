/*
 * Drives the Weibo editor from start to finish. A host activity starts it with a short text and a
 * 20×20 screenshot, and the recorded intent is replayed to build the editor. The test then checks
 * the remaining-character counter, the cap on input, removing the picture, and submitting to the
 * SinaWeibo platform.
 */
package com.nd.android.snsshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(PhoneRunner.class)
public class SNSEditWeiBoTest {

    @Test
    public void countsWeiboLengthRefusesBeyond140AndSubmitsToWeibo() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap shot = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        SNSEditWeiBo.start(host, ShareContent.create("北京今天晴", null, shot));
        // start only records the launch on the host. Reading that intent back and building the
        // editor from it passes the share extras the way a real launch would.
        Intent intent = shadowOf(host).getNextStartedActivity();
        SNSEditWeiBo editor = Robolectric.buildActivity(SNSEditWeiBo.class, intent).setup().get();

        TextView counter = (TextView) editor.findViewById(R.id.libs_weibo_counter);
        EditText edit = (EditText) editor.findViewById(R.id.libs_weibo_content);
        // The share text is five Chinese characters, so the counter starts at 140 − 5 = 135.
        assertEquals("还可以输入135字", counter.getText().toString());
        // ASCII counts half: "abc" adds 2.
        edit.append("abc");
        assertEquals("还可以输入133字", counter.getText().toString());
        // Only what still fits is taken: 133 more Chinese characters, the rest is refused.
        StringBuilder more = new StringBuilder();
        for (int i = 0; i < 200; i++) more.append('晴');
        edit.append(more);
        // The 8 is the five starting characters plus "abc". Of the 200 characters appended, only
        // 133 are kept, which fills the remaining 133 exactly and leaves the counter at 0.
        assertEquals(8 + 133, edit.length());
        assertEquals("还可以输入0字", counter.getText().toString());

        // Delete the picture, then submit: the text goes to Sina Weibo without an image.
        editor.findViewById(R.id.libs_weibo_toggle_image).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.weibo_image).getVisibility());
        editor.findViewById(R.id.libs_weibo_submit).performClick();
        // Submitting posts its result to the main looper, so the looper is idled before the share
        // and the toast are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The last share parameters recorded for SinaWeibo show what was sent. Both the text and
        // the missing image are checked against them.
        Platform.ShareParams shared = ShareSDK.getPlatform(editor, "SinaWeibo").getLastShareParams();
        assertEquals(edit.getText().toString(), shared.getText());
        assertNull(shared.getImageData());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // After a successful share the editor closes itself.
        assertTrue(editor.isFinishing());
    }
}
