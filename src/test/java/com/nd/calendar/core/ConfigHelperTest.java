/*
 * Tests ConfigHelper's settings round trip through the preferences file, the file and folder
 * helpers of AppFolderUtils on mounted external storage, and the installed-app details read by
 * EnvironmentInfo and ClientInfo. Before each test the stores are reset and the ConfigHelper
 * singleton is cleared by reflection, so getInstance builds it again with this test's context.
 */
package com.nd.calendar.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.nd.calendar.almanac2.AppFolderUtils;
import com.nd.calendar.almanac2.AppVersion;

import org.junit.Before;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(PhoneRunner.class)
public class ConfigHelperTest {

    @Before
    public void freshStores() {
        com.nd.calendar.db.FreshStores.reset();
    }


    /** The application (CalendarApp) reads settings while it starts, so the singleton may belong to an
     *  earlier test's application: start each test from this test's one. */
    @Before
    public void bindToThisTestsApplication() throws Exception {
        // Sets the private static instance field to null; the next getInstance call then creates a
        // fresh helper bound to this test's context.
        java.lang.reflect.Field f = ConfigHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void settingsWrittenAreReadBackFromThePreferencesFile() {
        Context ctx = RuntimeEnvironment.getApplication();
        ConfigHelper config = ConfigHelper.getInstance(ctx);
        config.putInt("weather_bk_type", 3);
        config.putString("location_city_info", "101010100;39.9;116.4");
        // The skin flag is written through AppVersion, yet it is read back below after reload, so
        // it lands in the same preferences.
        AppVersion.setSkinEnabled(ctx, false);

        // Rereads the file, so the asserts prove the values were written out and not just held in
        // memory.
        config.reload();
        assertEquals(3, config.getInt("weather_bk_type", 0));
        assertEquals("101010100;39.9;116.4", AppVersion.getLocationInfo(ctx));
        assertFalse(AppVersion.isSkinEnabled(ctx));
        assertEquals(3, ConfigHelper.getPrefs(ctx).getInt("weather_bk_type", 0));
        assertEquals("fallback", config.getStringOrDefault("never_set", "fallback"));
    }

    @Test
    public void folderHelpersCopyCountFindAndDelete() throws Exception {
        // The folder helpers are used only after storage is reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String bk = AppFolderUtils.getBkFolder();
        assertTrue(new File(bk).isDirectory());
        File src = new File(AppFolderUtils.getCacheDir(), "a.txt");
        FileWriter w = new FileWriter(src);
        w.write("{\"latitude\":1.5}");
        w.close();

        // The target sits two directories deep that do not exist yet; the copy is expected to
        // create them.
        assertTrue(AppFolderUtils.copyFile(src.getPath(), bk + "/x/y/b.txt"));
        // The size and count walk into subfolders: the single nested b.txt gives the source's
        // length and a count of 1.
        assertEquals(src.length(), AppFolderUtils.getFolderSize(new File(bk)));
        assertEquals(1, AppFolderUtils.getFileCount(new File(bk)));
        assertNotNull(AppFolderUtils.searchFile("b.txt", bk));
        assertEquals(1.5, AppFolderUtils.readJson(src.getPath()).getDouble("latitude"), 0);
        // A missing source makes the copy return false.
        assertFalse(AppFolderUtils.copyFile(bk + "/missing", bk + "/c.txt"));

        assertTrue(AppFolderUtils.deleteDirectory(bk));
        assertNull(AppFolderUtils.searchFile("b.txt", bk));
        // The number goes before the extension: "CustomResult" + 33 + ".db".
        assertEquals("CustomResult33.db", AppFolderUtils.buildName("CustomResult.db", 33));
    }

    @Test
    public void appDefineAndClientInfoDescribeTheInstalledApp() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // appdefine is read as text and parsed as JSON.
        org.json.JSONObject define = new org.json.JSONObject(com.nd.calendar.util.FileHelper.readText(ctx, "appdefine"));
        assertEquals("91mobile", define.getString("CHANNEL"));

        EnvironmentInfo.init(ctx);
        assertEquals(ctx.getPackageName(), EnvironmentInfo.packageName);
        assertEquals(AppVersion.getVersionCode(ctx), EnvironmentInfo.versionCode);
        com.ralrazo.common.ClientInfo.init(ctx);
        org.json.JSONObject client = new org.json.JSONObject(com.ralrazo.common.ClientInfo.getClientInfo(ctx));
        assertEquals(ctx.getPackageName(), client.getString("package"));
        // The screen field is width and height from displayBounds joined with "x".
        assertEquals(EnvironmentInfo.displayBounds[0] + "x" + EnvironmentInfo.displayBounds[1], client.getString("screen"));
    }
}
