/*
 * Persists FamilyRecord objects in the TIP_MESSAGE table through a SqlDatabase supplied by
 * setDatabase, with createTable defining the seven-column schema. Record getters are bound to
 * columns by position, and readRow rebuilds records from the columns in that same order, so
 * saveNote, updateNote and readRow must stay aligned. saveNote returns 0 and getNotes returns null
 * when no database is set. deleteNote and updateNote use the database directly, so setDatabase has
 * to be called first.
 */
package com.nd.calendar.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.calendar.model.FamilyRecord;

import java.util.ArrayList;
import java.util.List;

public class TipMessageDao  implements NoteStore{
    private SqlDatabase database;

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked, so a plain call fails if TIP_MESSAGE already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'TIP_MESSAGE' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TEXT' TEXT," + // 1: text
                "'CITY_ID' TEXT," + // 2: cityId
                "'CITY_NAME' TEXT," + // 3: cityName
                "'PUBLISH_AT' TEXT," + // 4: publishAt
                "'EXPIRE_AT' TEXT," + // 5: expireAt
                "'ACT' TEXT);"); // 6: act

    }

    // Returns 1 when the row was inserted, otherwise 0
    @Override
    public long saveNote(FamilyRecord record) {
        long id = 0;
        if (record != null && database != null){
            // Binding is positional: id to _id, name to TEXT, tel to CITY_ID, qq to CITY_NAME,
            // city to PUBLISH_AT, sex to EXPIRE_AT and age to ACT. A null id lets SQLite assign a
            // new key.
            boolean success = database.execSqlWithArgs("Insert Into TIP_MESSAGE ([" + TipMessageProperties.id.columnName + "],[" + TipMessageProperties.text.columnName + "],[" + TipMessageProperties.cityId.columnName + "],[" +
                    TipMessageProperties.cityName.columnName+"],["+TipMessageProperties.publishAt.columnName+"],["+TipMessageProperties.expireAt.columnName+"],["+TipMessageProperties.act.columnName+"])" +
                    " values (?,?,?,?,?,?,?)",new Object[]{record.getId(),record.getName(),record.getTel(),record.getQq(),record.getCity(),record.getSex(),record.getAge()});
            if (success) {
                id = 1;
            }
        }
        return id;
    }

    public FamilyRecord readRow(Cursor cursor, int offset) {
        // Columns are passed to the constructor in table order, id first, so the constructor's
        // parameter order must match the binding in saveNote; NULL columns become null.
        FamilyRecord result = new FamilyRecord(
                cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)),//0
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),//1
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),//2
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),//3
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),//4
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),//5
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)//6
        );
        return result;
    }

    @Override
    public List<FamilyRecord> getNotes() {
        // Stays null when no database is set; otherwise an empty list is returned for an empty
        // table.
        List<FamilyRecord> list = null;
        if (database != null) {
            list = new ArrayList<FamilyRecord>();
            String sql = "select * from TIP_MESSAGE";
            Cursor cursor = database.rawQuery(sql + "", null);
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        FamilyRecord item = readRow(cursor, 0);
                        if (item != null) {
                            list.add(item);
                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    @Override
    public void setDatabase(SqlDatabase database) {
        this.database = database;
    }

    @Override
    public void deleteNote(FamilyRecord record) {
        // Matches on _id, so at most one row is removed; a null id compares as NULL in SQL and
        // deletes nothing.
        String sql = "DELETE FROM TIP_MESSAGE WHERE "+ TipMessageProperties.id.columnName+"=?";
        database.execSqlWithArgs(sql,new Object[]{record.getId()});
    }

    @Override
    public boolean updateNote(FamilyRecord record) {
        // Values are bound in the same field-to-column pairing as saveNote, with the id last for
        // the WHERE clause; the returned boolean is whatever execSqlWithArgs reports.
        return database.execSqlWithArgs("UPDATE TIP_MESSAGE SET [" + TipMessageProperties.text.columnName + "]=?,[" + TipMessageProperties.cityId.columnName + "]=?,[" +
                TipMessageProperties.cityName.columnName + "]=?,[" + TipMessageProperties.publishAt.columnName + "]=?,[" + TipMessageProperties.expireAt.columnName + "]=?,[" +
                TipMessageProperties.act.columnName + "]=? WHERE " + TipMessageProperties.id.columnName + "=?",
                new Object[]{record.getName(),record.getTel(),record.getQq(),record.getCity(),record.getSex(),record.getAge(),record.getId()});
    }
}
