/*
 * Verifies the application object the runner creates: its class and static context, the app id and
 * channel read from the appdefine JSON asset, image loader start-up, the image cache directory
 * name, and the crash upload service started at launch.
 */
package com.ralrazo.UI1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralrazo.CommData.ComDataDef;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(PhoneRunner.class)
public class CalendarAppTest {

    /** The phone creates the manifest's application, which takes its ids from the appdefine asset
     *  sets up the image loader and starts the crash upload. */
    @Test
    public void applicationStartsWithTheAppDefinitionsAndTheImageLoader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CalendarApp);
        assertSame(app.getApplicationContext(), CalendarApp.appContext);

        // The expected values come from the same asset the application reads, so the test follows
        // whatever ids the asset holds.
        InputStream in = app.getAssets().open("appdefine");
        JSONObject define = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        in.close();
        // APPID is a string in the JSON and is compared as an int, so a non-numeric value fails
        // with NumberFormatException.
        assertEquals(Integer.parseInt(define.getString("APPID")), ComDataDef.CalendarData.GET_APPID());
        assertEquals(define.getString("CHANNEL"), ComDataDef.CalendarData.getChannel());

        assertTrue(com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited());
        assertTrue(CalendarApp.getImageCacheDir(app).getPath().endsWith("imageCache"));

        // No services are cleared first, so the crash upload must be the first service started
        // since launch.
        assertEquals(com.nd.crashcollection.lib.UploadCrashInfoService.class.getName(),
                org.robolectric.Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
