/*
 * Checks that WeatherBackgroundManager, given a BackgroundTask for one city's background info,
 * saves both static pictures and unpacks the animation package fetched from the stub server.
 * External storage is made mounted with room to spare, and the test runs with Robolectric's native
 * graphics. The result is read back through the manager's own cache checks, before and after the
 * task, and through the unpacked directory on disk.
 */
package com.ralrazo.UI1.weather.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import com.nd.calendar.db.FreshStores;
import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.UI1.weather.WeatherBgDownloader;
import com.ralrazo.UI1.weather.bean.WeatherEntity.DynamicWeatherInfo;
import com.ralrazo.UI1.weather.bean.WeatherEntity.StaticWeatherInfo;
import com.ralrazo.UI1.weather.bean.WeatherEntity.WeatherBgInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

@RunWith(PhoneRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTaskTest {

    @BeforeClass
    public static void server() throws Exception {
        // Starts the StubServer class by reflection once for the class; the picture and package
        // addresses below are served by it.
        Class.forName("stubserver.StubServer").getMethod("start").invoke(null);
    }

    @Before
    public void fresh() {
        FreshStores.reset();
    }

    /**
     * A city's background task saves both static pictures where the page looks for them and
     * unpacks the animation package (checked against the descriptor's MD5 and file count).
     */
    @Test
    public void staticPicturesAndAnimationPackageAreDownloaded() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers StatFs figures for external storage (100000 blocks, 50000 free, 50000
        // available), so the storage shows as having space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        WeatherBgInfo bg = new WeatherBgInfo();
        bg.climeId = 7;
        bg.bgImg = new StaticWeatherInfo();
        bg.bgImg.clear = "http://weather.example/bg/static/7/clear.jpg";
        bg.bgImg.fuzzy = "http://weather.example/bg/static/7/fuzzy.jpg";
        bg.ae = new DynamicWeatherInfo();
        bg.ae.type = 1;
        bg.ae.id = 7;
        bg.ae.version = "3";
        bg.ae.downAct = "http://weather.example/bg/ae/info?type=1&id=7&version=3";
        bg.ae.background = "http://weather.example/bg/static/7/clear.jpg";
        CityWeatherInfo city = new CityWeatherInfo();
        city.setCityCode("101270101");

        WeatherBackgroundManager manager = WeatherBackgroundManager.getInstance(ctx);
        // Before the task runs, neither the clear nor the fuzzy picture is cached, and the package
        // status is 5.
        assertArrayEquals(new boolean[] { false, false }, manager.checkStaticCache(bg.bgImg));
        assertEquals(5, manager.getCacheStatus(bg.ae));
        manager.enqueueTask(new BackgroundTask(ctx, city, bg, 3), true);
        // The directory name joins the package's type, id and version: type 1, id 7 and version
        // "3" give "1_7_3".
        File unpacked = new File(WeatherBgDownloader.rootDir + "1_7_3");
        // Polls up to 150 times at 100 ms (about 15 s) until the directory and its config.json
        // exist, idling the main looper each round so work posted there also runs.
        for (int i = 0; i < 150 && !(unpacked.isDirectory() && new File(unpacked, "config.json").isFile()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertArrayEquals(new boolean[] { true, true }, manager.checkStaticCache(bg.bgImg));
        // The unpacked directory holds five entries, matching the package's file count.
        assertEquals(5, unpacked.list().length);
        // The package is there; its own background picture is fetched by the dynamic task kinds.
        assertEquals(4, manager.getCacheStatus(bg.ae));
    }
}
