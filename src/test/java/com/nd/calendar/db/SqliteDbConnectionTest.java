package com.nd.calendar.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqliteDbConnectionTest {

    @Before
    public void freshStores() {
        FreshStores.reset();
    }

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
        assertTrue(db.insertRow("t.db", null, null, 0));
        assertFalse(db.tableExists("T"));
        assertTrue(db.execSql("create table T (v text)"));
        assertTrue(db.tableExists("T"));
        assertFalse(db.execSql("insert into Missing values(1)"));
        assertFalse(db.execSqlWithArgs("insert into T (nope) values(?)", new Object[] { "x" }));

        db.beginTransaction();
        db.execSqlWithArgs("insert into T (v) values(?)", new Object[] { "x" });
        db.endTransaction();
        assertEquals(0, count(db));

        db.beginTransaction();
        db.execSqlWithArgs("insert into T (v) values(?)", new Object[] { "x" });
        db.setTransactionSuccessful();
        db.endTransaction();
        assertEquals(1, count(db));
    }
}
