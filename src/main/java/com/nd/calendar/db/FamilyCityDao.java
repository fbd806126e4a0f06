/*
 * Stores CityWeatherEntry rows in the FAMILY_CITY table through a SqlDatabase handed in with
 * setDatabase, while createTable builds the schema on a raw SQLiteDatabase. Column names in the
 * SQL come from FamilyCityProperties. saveReminder and loadAll quietly do nothing without a
 * database, but updateReminder and deleteReminder use it directly, so setDatabase must be called
 * before them. getReminders reads every row through loadAll and readRow and then filters by city
 * code in memory.
 */
package com.nd.calendar.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.calendar.model.CityWeatherEntry;

import java.util.ArrayList;
import java.util.List;

public class FamilyCityDao implements ReminderStore{

    private SqlDatabase database;

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it against
        // a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'FAMILY_CITY' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'FAMILY' TEXT," + // 1: family
                "'CITY' TEXT);"); // 2: city

    }

    // Returns 1 when the row was inserted, otherwise 0
    @Override
    public long saveReminder(CityWeatherEntry entity) {
        long id = 0;
        if (entity != null && database != null){
            // The id is bound explicitly; in SQLite a null id in an INTEGER PRIMARY KEY column
            // gets a new key assigned, while an existing id makes the insert fail. Member id goes
            // to FAMILY and city code to CITY.
            boolean success = database.execSqlWithArgs("Insert Into FAMILY_CITY ([" + FamilyCityProperties.id.columnName + "],[" + FamilyCityProperties.family.columnName + "],[" + FamilyCityProperties.city.columnName + "]) values (?,?,?)",
                    new Object[]{entity.getId(),entity.getMemberId(),entity.getCityCode()});
            if (success) {
                id = 1;
            }
        }
        return id;
    }

    public CityWeatherEntry readRow(Cursor cursor, int offset) {
        // Values are read in schema order (id, family, city) starting at offset, so a cursor whose
        // row holds other columns first can still be read; NULL columns become null fields.
        CityWeatherEntry result = new CityWeatherEntry(
                cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)),//0
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),//1
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)//2
        );
        return result;
    }

    public List<CityWeatherEntry> loadAll() {
        // Returns null when no database is set and an empty list when the table has no rows, so
        // callers must handle both.
        List<CityWeatherEntry> list = null;
        if (database != null) {
            list = new ArrayList<CityWeatherEntry>();
            String sql = "select * from FAMILY_CITY";
            Cursor cursor = database.rawQuery(sql + "", null);
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        CityWeatherEntry item = readRow(cursor, 0);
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
    public List<CityWeatherEntry> getReminders(String city) {
        List<CityWeatherEntry> list = loadAll();
        List<CityWeatherEntry> result = new ArrayList<CityWeatherEntry>();
        if (list == null) {
            return result;
        }
        for (CityWeatherEntry cityEntry : list){
            // A null city matches nothing, and only exact equality counts: city "101" keeps
            // entries whose code is "101" and skips "1010".
            if (city != null && city.equals(cityEntry.getCityCode())){
                result.add(cityEntry);
            }
        }
        return result;
    }

    @Override
    public void setDatabase(SqlDatabase database) {
        this.database = database;
    }

    @Override
    public boolean updateReminder(CityWeatherEntry entity) {
        // Arguments follow the placeholder order: city code, then member id, then the id used in
        // WHERE.
        return database.execSqlWithArgs("UPDATE FAMILY_CITY SET "+ FamilyCityProperties.city.columnName+"=?, "+FamilyCityProperties.family.columnName+"=? WHERE "+FamilyCityProperties.id.columnName+"=?;",
                new Object[]{entity.getCityCode(),entity.getMemberId(),entity.getId()});
    }

    @Override
    public boolean deleteReminder(CityWeatherEntry topic) {
        // Rows are matched by city code, not id, so every FAMILY_CITY row with that code is
        // removed at once.
        return database.execSqlWithArgs("DELETE FROM FAMILY_CITY WHERE "+ FamilyCityProperties.city.columnName+"=?;",
                 new Object[]{topic.getCityCode()});
    }
}
