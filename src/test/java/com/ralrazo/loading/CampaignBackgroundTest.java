/*
 * Tests the splash's campaign background from listing to display. checkUpdate fetches the list
 * into the alarm store. The manager is handed the listed backgrounds and no logos, and
 * checkDownload fetches the picture. decodeBackground then reads it back. The expected image name
 * and size come from the first row of the server's campaigns.tsv.
 */
package com.ralrazo.loading;

import static com.ralrazo.scenelib.ScenePostActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.nd.calendar.db.FreshStores;
import com.ralrazo.CommData.BackgroudInfo;
import com.ralrazo.CommData.LogoInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.start.PhoneRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import stubserver.Call;
import stubserver.StubServer;

/** The splash's campaign background: listed by act=318, downloaded on one start, read back for the next splash. */
@RunWith(PhoneRunner.class)
public class CampaignBackgroundTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/**
	 * Runs both before and after each test, resetting the stores and nulling the LoadingManager
	 * singleton, so no state crosses between tests.
	 */
	@Before
	@After
	public void fresh() throws Exception {
		FreshStores.reset();
		Field f = LoadingManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	@Test
	public void downloadedBackgroundIsReadBackForTheSplash() throws Exception {
		// The test runs with external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context ctx = RuntimeEnvironment.getApplication();
		final LoadingManager manager = LoadingManager.getInstance(ctx);
		assertTrue(manager.checkUpdate(ctx));
		ArrayList<BackgroudInfo> shown = new ArrayList<BackgroudInfo>();
		WeatherBackgroundManager.getInstance(ctx).getAlarmStore().getLoadingBackgrounds(shown);
		// In the first row, column 1 gives the image's file name and column 3 gives its size as
		// "WxH".
		String[] row = Call.rows("start/campaigns.tsv").get(0);
		assertEquals("http://calendar.example/loading/" + row[1] + ".png", shown.get(0).image);

		manager.addBackgrounds(shown);
		manager.addLogos(new ArrayList<LogoInfo>());
		manager.checkDownload();
		// Waits until the manager's downloading flag drops, which means the picture is stored.
		waitFor("background downloaded", () -> !manager.downloading);

		Bitmap picture = LoadingManager.decodeBackground(shown.get(0));
		// A 720x1280 picture, for example, gives "720x1280", to be compared with column 3.
		assertEquals(row[3], picture.getWidth() + "x" + picture.getHeight());
	}
}
