/*
 * Drives the crash upload service against the stub server's game area. setUp seeds the crash
 * table, network() fakes the current connection, and runService starts the service and runs the
 * main looper until the service stops itself. The test then compares the batch sizes and rows the
 * server recorded, and the table's crash_time:uploaded pairs, to check how many rows each network
 * type sends and which uploaded rows are deleted. The server's lists are shared across tests, so
 * only entries added after the counts taken at the start are checked.
 */
package com.nd.crashcollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.commplatform.GameTestSupport;
import com.nd.crashcollection.lib.CrashDatabaseHelper;
import com.nd.crashcollection.lib.UploadCrashInfoService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import stubserver.areas.GameArea;

@RunWith(PhoneRunner.class)
public class UploadCrashInfoServiceTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        GameTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // The rows the crash table holds: app version 7 not yet uploaded, version 7 and older ones uploaded.
        SQLiteDatabase db = new CrashDatabaseHelper(app).getWritableDatabase();
        // Seven unsent rows for app version 7, with crash_time 1000 to 1006.
        for (int i = 0; i < 7; i++) {
            db.insert("crash_items", null, row(1000L + i, 7, 0));
        }
        // Row 900 is version 7 and already sent, 800 and 801 are older versions already sent, and
        // 802 is an older version not yet sent. That makes eight unsent rows in all, and 802 is
        // the oldest of them.
        db.insert("crash_items", null, row(900L, 7, 1));
        db.insert("crash_items", null, row(800L, 6, 1));
        db.insert("crash_items", null, row(801L, 5, 1));
        db.insert("crash_items", null, row(802L, 6, 0));
        db.close();
    }

    private static ContentValues row(long time, int version, int uploaded) {
        ContentValues v = new ContentValues();
        v.put("crash_time", time);
        v.put("android_sdk", 35);
        v.put("android_release", "15");
        v.put("language", "zh");
        v.put("app_version", version);
        v.put("network_type", "wifi");
        v.put("crash_type", "java.lang.NullPointerException");
        // The crash time is built into the stack text, so every seeded row has a different
        // crash_info.
        v.put("crash_info", "at com.ralrazo.UI1.UIMainActivity.onCreate(UIMainActivity.java:" + time + ")");
        v.put("uploaded", uploaded);
        return v;
    }

    /**
     * Makes both the active network and the TYPE_WIFI entry agree: on wifi the same connected info
     * fills both, and on any other type the wifi entry reads as disconnected. The service sees one
     * consistent state whichever of the two it queries.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(active);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, type == ConnectivityManager.TYPE_WIFI ? active
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    /**
     * Returns each matching row as "crash_time:uploaded", ordered by time. The where text goes
     * into the SQL exactly as given.
     */
    private List<String> rows(String where) {
        List<String> out = new ArrayList<>();
        SQLiteDatabase db = new CrashDatabaseHelper(app).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT crash_time, uploaded FROM crash_items WHERE " + where + " ORDER BY crash_time",
                null);
        while (c.moveToNext()) {
            out.add(c.getLong(0) + ":" + c.getInt(1));
        }
        c.close();
        db.close();
        return out;
    }

    /**
     * startCommand(0, 1) delivers one start with no flags and start id 1. await then runs the
     * looper until the service has called stopSelf, or fails after 15 seconds.
     */
    private void runService() throws Exception {
        ServiceController<UploadCrashInfoService> controller = Robolectric.buildService(UploadCrashInfoService.class)
                .create().startCommand(0, 1);
        UploadCrashInfoService service = controller.get();
        GameTestSupport.await(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void uploadsOneRowOnMobileThenBatchesOfFiveOnWifiAndPrunes() throws Exception {
        int rowsBefore = GameArea.crashRows().size();
        int batchesBefore = GameArea.crashBatches().size();
        network(ConnectivityManager.TYPE_MOBILE);
        runService();
        // One row per run on mobile data (the oldest crash); older versions' uploaded rows are gone.
        assertEquals("[1]", GameArea.crashBatches().subList(batchesBefore, GameArea.crashBatches().size()).toString());
        // The mobile run sent one row, the oldest unsent one (802), and marked it as sent. The
        // already-sent rows of versions 5 and 6 (800, 801) were deleted, so 802 is the only
        // older-version row left.
        assertEquals("[802:1]", rows("app_version < 7").toString());
        // All seven version-7 rows are still unsent after the mobile run.
        assertEquals(7, rows("uploaded = 0").size());

        network(ConnectivityManager.TYPE_WIFI);
        runService();
        // Batches of five until none is left; the row uploaded last time is pruned now.
        assertEquals("[1, 5, 2]", GameArea.crashBatches().subList(batchesBefore, GameArea.crashBatches().size()).toString());
        assertEquals("[]", rows("uploaded = 0").toString());
        // Row 802, sent in the previous run, is deleted in this one.
        assertEquals("[]", rows("app_version < 7").toString());
        // Seven newly sent rows plus the earlier sent row 900 leave eight version-7 rows.
        assertEquals(8, rows("app_version = 7").size());
        // Index rowsBefore holds row 802 from the mobile run, so rowsBefore + 1 is the first row
        // of the wifi run, the oldest version-7 crash, 1000.
        JSONObject first = new JSONObject(GameArea.crashRows().get(rowsBefore + 1));
        assertEquals(1000L, first.getLong("crash_time"));
        assertEquals(7, first.getInt("app_version"));
        assertEquals("java.lang.NullPointerException", first.getString("crash_type"));
        assertEquals("", first.getString("crash_stack_md5"));
        assertTrue(first.getString("imei").length() > 0);
    }
}
