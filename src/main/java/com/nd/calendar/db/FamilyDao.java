/*
 * Stores person records in a FAMILY table of an SqlDatabase, using CityWeather as the row object.
 * createTable builds the schema, and readRow depends on that column order because every read uses
 * select *. saveScheduleItem updates when the item's id already has a row and inserts otherwise,
 * while lookups by id or by label load every row and scan them in memory. setDatabase must be
 * called first: without a database, save, update and getScheduleItems return 0, false or null.
 */
package com.nd.calendar.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.calendar.model.CityWeather;

import java.util.ArrayList;
import java.util.List;

public class FamilyDao implements ScheduleStore {
	private SqlDatabase database;
	
	@Override
	public void setDatabase(SqlDatabase database) {
		this.database = database;
	}
	
	/**
	 * With ifNotExists true the statement does nothing when the table exists; with false, creating
	 * an existing table fails in execSQL.
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'FAMILY' (" +
				"'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
				"'NAME' TEXT," +
				"'TEL' TEXT," +
				"'LABEL' TEXT," +
				"'QQ' TEXT," +
				"'CITY' TEXT," +
				"'SEX' TEXT," +
				"'AGE' TEXT," +
				"'SHARE_MODE' TEXT," +
				"'IS_ADD' TEXT);";
		
		db.execSQL(sql);
	}

	/**
	 * Returns 1 on success and 0 on failure, never a row id. A null id always inserts, and
	 * AUTOINCREMENT then assigns _id.
	 */
	@Override
	public long saveScheduleItem(CityWeather item) {
		if (null == item) return 0;
		if (null == database) return 0;
		if (null != item.getId()) {
			// An id with no matching row falls through and is inserted with that same id.
			if (null != getScheduleItem(item.getId())) {
				return update(item) ? 1 : 0;
			}
		}
		String insertSql = "Insert Into FAMILY" +
				" (" +
				"[" + ContactProperties.id.columnName + "]," +
				"[" + ContactProperties.name.columnName + "]," +
				"[" + ContactProperties.tel.columnName + "]," +
				"[" + ContactProperties.label.columnName + "]," +
				"[" + ContactProperties.qq.columnName + "]," +
				"[" + ContactProperties.city.columnName + "]," +
				"[" + ContactProperties.sex.columnName + "]," +
				"[" + ContactProperties.age.columnName + "]," +
				"[" + ContactProperties.shareMode.columnName + "]," +
				"[" + ContactProperties.isAdd.columnName + "])"+
				" values (?,?,?,?,?,?,?,?,?,?)";
		// The arguments must follow the column list above in order, one for each of the ten
		// placeholders.
		boolean result = database.execSqlWithArgs(insertSql, new Object[] {
				item.getId(), item.getName(), item.getTel(),  item.getLabel() ,
				item.getQq(), item.getCity() , item.getSex(), item.getAge(),
				item.getShareMode(), item.getIsAdd()

		});
		if (result) {
			return 1;
		}
		return 0;
	}

	@Override
	public CityWeather getScheduleItem(long id) {
		List<CityWeather> items = getScheduleItems();
		for (CityWeather item : items) {
			if (item.getId().equals(id)) {
				return item;
			}
		}
		return null;
	}

	@Override
	public List<CityWeather> getScheduleItems() {
		List<CityWeather> itemList = null;
		if (null != database) {
			itemList = new ArrayList<CityWeather>();
			String sql = "select * from FAMILY";
			Cursor c = database.rawQuery (sql, null);
			try {
			    // A null or empty cursor leaves the list empty rather than null.
			    if (c != null  &&  c.getCount () > 0) {
			    	while (c.moveToNext()) {
			    		CityWeather item = readRow(c, 0);
			    		if (null == item) continue;
			        	itemList.add(item);
			        }
			    	
			    } 
			} finally {
				// The cursor is closed even if reading a row throws.
				if (null != c) {
					c.close();
				}
			}
			
		}
		return itemList;
	}
	
	/**
	 * 更新一条记录
	 */
	public boolean update(CityWeather item) {
		if (null == item) return false;
		if (null == database) return false;
		String updateSql = "UPDATE FAMILY SET " +
				ContactProperties.name.columnName + "=?," +
				ContactProperties.tel.columnName + "=?," +
				ContactProperties.label.columnName + "=?," +
				ContactProperties.qq.columnName + "=?," +
				ContactProperties.city.columnName + "=?," +
				ContactProperties.sex.columnName + "=?," +
				ContactProperties.age.columnName + "=?," +
				ContactProperties.shareMode.columnName + "=?," +
				ContactProperties.isAdd.columnName + "=? where " +
				ContactProperties.id.columnName + " = ?";
		boolean result = database.execSqlWithArgs(updateSql,
				new Object[] { item.getName(), item.getTel(), item.getLabel(), 
				item.getQq(), item.getCity(), item.getSex() ,item.getAge() ,
					item.getShareMode(), item.getIsAdd(), item.getId()  });
		if (result) {
			return true;
		}
		return false;
	}
	
	

	/**
	 * Compares the argument with the label column, not the name, and the first row with an equal
	 * label wins.
	 */
	public CityWeather findByName(String scheduleName) {
		List<CityWeather> items = getScheduleItems();
		for (CityWeather item : items) {
			if (null != item.getLabel() && item.getLabel().equals(scheduleName)) {
				return item;
			}
		}
		return null;
	}

	@Override
	public boolean deleteScheduleItem(String schName) {
		// The row is found by label, then deleted by its id; with no match nothing is deleted and
		// false is returned.
		CityWeather item = findByName(schName);
		
		if (null != item) {
			return database.execSqlWithArgs("DELETE FROM FAMILY WHERE " + ContactProperties.id.columnName + " = ?",
					new Object[] { item.getId() });
		}
		return false;
	}
	 /**
	  * Reads ten columns starting at offset in FAMILY's table order, and SQL NULLs stay null
	  * instead of becoming 0 or empty strings.
	  */
	 public CityWeather readRow(Cursor cursor, int offset) {
	        CityWeather entity = new CityWeather(
	           cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
	            cursor.isNull(offset + 1)  ? null : cursor.getString(offset + 1), // NAME
	            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // TEL
	            cursor.isNull(offset + 3)  ? null : cursor.getString(offset + 3), // LABEL
	            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // QQ
	            cursor.isNull(offset + 5)  ? null : cursor.getString(offset + 5), // CITY
	            cursor.isNull(offset + 6)  ? null : cursor.getString(offset + 6), // SEX
	            cursor.isNull(offset + 7)  ? null : cursor.getString(offset + 7), // AGE
	            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // SHARE_MODE
	            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // IS_ADD

	        );
	        return entity;
	    }
}
