/*
 * Builds the plain web activity under Robolectric with a URL extra. It checks that the WebView
 * loaded exactly that URL and that view 2131298649 is visible. It then clicks view 2131297612 and
 * expects the activity to be finishing.
 */
package com.ralrazo.scenelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ralrazo.scenelib.activity.web.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

/** The plain web page opens its URL extra under its own bar (layout 0x7f03004e), and its close button leaves it. */
@RunWith(PhoneRunner.class)
public class CommonWebViewActivityTest {
    @Test
    public void opensTheUrlUnderItsBarAndCloses() {
        Context ctx = RuntimeEnvironment.getApplication();
        String url = "http://www.example/life/express?cAct=4";
        // setup() runs the activity through create, start and resume, as a real launch would, so
        // the page load has already been requested when the assertions run.
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class,
                new Intent(ctx, CommonWebViewActivity.class).putExtra("URL", url)).setup().get();
        // The shadow WebView records the last URL it was asked to load, and that URL must equal
        // the extra passed under "URL".
        assertEquals(url, shadowOf((WebView) page.findViewById(2131296263)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(2131298649).getVisibility());
        page.findViewById(2131297612).performClick();
        // isFinishing turns true once finish() has been called, so no later lifecycle step has to
        // be driven to check the close.
        assertTrue(page.isFinishing());
    }
}
