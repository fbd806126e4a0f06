/*
 * Exercises the SQLite connection wrapper and, through the DataManager stores, two threads sharing
 * User.db. The first test shows that execSql and execSqlWithArgs return false on bad SQL, and that
 * endTransaction rolls back unless setTransactionSuccessful was called. The two later tests hold a
 * transaction on one thread and start a second thread that writes and reads through the stores.
 * They wait until that thread is blocked waiting for a connection, then commit. Both sides must
 * finish within ten seconds.
 */
package com.nd.calendar.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.CommData.AlarmInfo;
import com.ralrazo.CommData.CityInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(PhoneRunner.class)
public class SqliteDbConnectionTest {

    @Before
    public void freshStores() {
        FreshStores.reset();
    }

    /**
     * Counts rows whose v is "x". The cursor is closed in finally, so a failed read leaves no open
     * cursor.
     */
    private static int count(SqlDatabase db) {
        Cursor c = db.rawQuery("select count(*) from T where v=?", new String[] { "x" });
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    @Test
    public void statementsReportFailureAndTransactionsCommitOnlyWhenMarked() {
        SqliteDbConnection db = new SqliteDbConnection(RuntimeEnvironment.getApplication());
        // Opens the file; table T does not exist yet, so tableExists reports false until the
        // create runs.
        assertTrue(db.insertRow("t.db", null, null, 0));
        assertFalse(db.tableExists("T"));
        assertTrue(db.execSql("create table T (v text)"));
        assertTrue(db.tableExists("T"));
        // Bad statements report false instead of throwing: an unknown table here, an unknown
        // column on the next line.
        assertFalse(db.execSql("insert into Missing values(1)"));
        assertFalse(db.execSqlWithArgs("insert into T (nope) values(?)", new Object[] { "x" }));

        db.beginTransaction();
        db.execSqlWithArgs("insert into T (v) values(?)", new Object[] { "x" });
        // Ended without being marked successful, so the insert is rolled back and the count stays
        // 0.
        db.endTransaction();
        assertEquals(0, count(db));

        db.beginTransaction();
        db.execSqlWithArgs("insert into T (v) values(?)", new Object[] { "x" });
        db.setTransactionSuccessful();
        db.endTransaction();
        assertEquals(1, count(db));
    }

    /**
     * Opens User.db for a store test and fails at once if opening fails.
     */
    private static UserDb openUserDb(Context ctx) {
        UserDb db = new UserDb(ctx);
        assertTrue(db.insertRow("User.db", null, null, 0x42));
        return db;
    }

    /** Returns once the thread has ended or waits for the database's connection. */
    private static void awaitWaitingForConnection(Thread thread) throws InterruptedException {
        // Polls every 10 ms, looking for a waitForConnection frame in the other thread's stack.
        // This shows that thread has reached the database and is blocked behind the open
        // transaction, and it also stops if the thread has ended.
        while (thread.isAlive() && !Arrays.toString(thread.getStackTrace()).contains("waitForConnection")) {
            Thread.sleep(10);
        }
    }

    /** A start-up write holds the store in a transaction while another thread saves an ad and reads the alarms. */
    @Test
    public void aTransactionOnOneThreadAndAWriteWithAQueryOnAnotherBothFinish() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        UserDb db = openUserDb(ctx);
        DataManager data = HolidayStoreFactory.getInstance(ctx, db);
        AlarmInfo alarm = new AlarmInfo();
        alarm.setHourTime("7");
        AdPlaceInfo ad = new AdPlaceInfo();
        ad.placeId = "231";
        ad.id = "1";
        List<AlarmInfo> alarms = new ArrayList<AlarmInfo>();
        // On otherThread, saving the ad and then loading the alarms must both succeed for the
        // result to be true.
        FutureTask<Boolean> other = new FutureTask<Boolean>(
                () -> data.getAdPlaceListStore().saveAdPlace(ad) && data.getAlarmStore().loadAlarms(alarms));
        Thread otherThread = new Thread(other);
        FutureTask<Boolean> inTransaction = new FutureTask<Boolean>(() -> {
            db.beginTransaction();
            try {
                data.getAlarmStore().saveAlarm(alarm);
                // Started inside the transaction, so its database calls must wait for this
                // thread's connection.
                otherThread.start();
                awaitWaitingForConnection(otherThread);
                db.setTransactionSuccessful();
            } finally {
                // endTransaction in finally releases the connection even if a step throws, so
                // otherThread is never left waiting forever.
                db.endTransaction();
            }
            return true;
        });
        Thread transactionThread = new Thread(inTransaction);
        // Daemon threads, so a hang shows up as a timeout from get and does not keep the JVM
        // alive.
        transactionThread.setDaemon(true);
        otherThread.setDaemon(true);
        transactionThread.start();
        assertTrue(inTransaction.get(10, TimeUnit.SECONDS));
        assertTrue(other.get(10, TimeUnit.SECONDS));
        // The loaded list holds exactly the alarm saved in the transaction.
        assertEquals(1, alarms.size());
        assertEquals("7", alarms.get(0).getHourTime());
    }

    /** The located city goes in through the provider while a start-up write holds User.db in a transaction. */
    @Test
    public void theLocatedCityIsStoredWhileAnotherThreadsTransactionRuns() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        UserDb db = openUserDb(ctx);
        DataManager data = HolidayStoreFactory.getInstance(ctx, db);
        CityInfo city = new CityInfo();
        city.setName("自动定位");
        city.setCode("000000000");
        // updateCity runs on locateThread while this test's own thread holds the transaction
        // below.
        FutureTask<Boolean> locate = new FutureTask<Boolean>(() -> data.updateCity(ctx, city, false));
        Thread locateThread = new Thread(locate);
        db.beginTransaction();
        try {
            data.getAlarmStore().saveAlarm(new AlarmInfo());
            locateThread.start();
            awaitWaitingForConnection(locateThread);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        assertTrue(locate.get(10, TimeUnit.SECONDS));
        // After the commit, the located city's code is read back at index 0.
        assertEquals("000000000", data.getCity(ctx, 0).getCode());
    }
}
