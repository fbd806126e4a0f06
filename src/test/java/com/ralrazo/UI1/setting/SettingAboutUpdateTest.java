package com.ralrazo.UI1.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nd.android.update.DownloadService;
import com.nd.android.update.DownloadTask;
import com.ralrazo.UI1.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Settings -> about -> check update: the server's newer version is offered and its download starts. */
@RunWith(RobolectricTestRunner.class)
public class SettingAboutUpdateTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** The check built the Baidu-assistant singleton on this test's application; later tests need their own. */
    @After
    public void forgetAssistantManager() throws Exception {
        java.lang.reflect.Field f = com.ralrazo.UI1.baidu.assistant.BaiduAssistantManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void checkUpdateOffersTheServersNewerVersionAndDownloadsIt() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UISettingAboutAty.class).addFlags(268435456);
        UISettingAboutAty about = Robolectric.buildActivity(UISettingAboutAty.class, open).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());

        // versionCode 1 installed; the server's data file holds versionCode 2
        about.findViewById(R.id.upd_button).performClick();
        AlertDialog offer = null;
        for (int i = 0; i < 200 && offer == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != null && !(latest instanceof ProgressDialog)) offer = latest;
        }
        assertNotNull(offer);
        assertEquals(about.getString(R.string.isNeedUpdate), shadowOf(offer).getMessage().toString());

        offer.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!DownloadService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); // past the crash uploader
        }
        DownloadTask task = (DownloadTask) download.getSerializableExtra("download_task");
        assertEquals("http://sjupdate.vendor.example/smartupdate/apk?pkg=com.ralrazo.UI1&versionCode=2", task.getUrl());
    }
}
