/*
 * Holds the shared insert and update logic for the table accessors. Each subclass sets the table,
 * key column and executor in its constructor and maps its entity to columns in fillValues. Rows
 * are addressed by the key, which may be a Long or a String.
 */
package com.nd.todo.task.dao;

import android.content.ContentValues;

import com.nd.rj.common.db.DbExecutor;
import com.nd.todo.common.MiscUtils;
import com.nd.todo.common.StringUtils;
import com.nd.todo.task.entity._BaseClass;

public abstract class BaseDao{

	protected DbExecutor database;
	protected String tableName;
	protected String keyColumn;
	
	public int insert(_BaseClass bc) {
		ContentValues values = new ContentValues();
		fillValues(bc, values);

		// The key put here replaces the id that fillValues wrote, so an empty String key is stored
		// as a fresh UUID, which is also written back to the entity.
		Object keyValue = bc.getPropertyValue(keyColumn);
		if (keyValue instanceof Long) {
			values.put(keyColumn, (Long) keyValue);
		} else {
			String strValue = (String) keyValue;
			if (StringUtils.isEmpty(strValue)) {
				strValue = MiscUtils.randomUuid();
				bc.setPropertyValue(keyColumn, strValue);
			}
			values.put(keyColumn, strValue);
		}

		return this.database.insert(tableName, values);
	}

	protected abstract void fillValues(_BaseClass bc, ContentValues values);

	public int update(_BaseClass bc) {
		int iresult = 0;

		ContentValues values = new ContentValues();
		fillValues(bc, values);

		// If fillValues added nothing, for example because the entity is the wrong type, no update
		// runs and 0 is returned.
		if (values.size() > 0) {
			Object keyValue = bc.getPropertyValue(keyColumn);
			String pkey = null;
			if (keyValue instanceof Long) {
				pkey = Long.toString((Long) keyValue);
			} else {
				pkey = (String) keyValue;
			}

			iresult = this.database.update(tableName, values, keyColumn + "=?",
					new String[] { pkey });
		}
		return iresult;
	}
}
