package com.nd.todo.task.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.nd.todo.common.MiscUtils;
import com.nd.todo.task.database.TodoDbHelper;
import com.nd.todo.task.entity.Task;
import com.nd.todo.task.entity._BaseClass;

import java.util.ArrayList;

public class TaskDao extends BaseDao {
	private static TaskDao instance;

	public static TaskDao getInstance() {
		if (instance == null) {
			instance = new TaskDao();
		}
		return instance;
	}

	private TaskDao() {
		tableName = "TB_TASK";
		keyColumn = "id";
		database = TodoDbHelper.getInstance();
	}

	public int insertTask(Task task) {
		return getInstance().update(task);
	}

	/**
	 * Fills in a random UUID for an empty id before BaseDao.insert runs. A given executor name
	 * becomes both executor_name and reportor_name; a null or empty executor leaves both names as
	 * they were.
	 */
	public int insertTaskWithExecutor(Task rt, String executor) {

		if (rt.id.equals("")) {
			rt.id = MiscUtils.randomUuid();
		}
		if (executor != null && !executor.equals("")) {
			rt.executor_name = executor;
			rt.reportor_name = executor;
		}

		// A non-empty uid is copied into executor_uapid and reportor_uapid.
		if (rt.uid != null && !rt.uid.equals("")) {
			rt.executor_uapid = rt.uid;
			rt.reportor_uapid = rt.uid;
		}

		return getInstance().insert(rt);
	}

	/**
	 * Rows are loaded in cursor order into new Task objects. The result is an empty list when the
	 * cursor is null or has no rows, and the finally block closes the cursor even if loading
	 * fails.
	 */
	public ArrayList<Task> queryTasks(String sql) {

		Cursor cursor = null;
		ArrayList<Task> list = new ArrayList<Task>();
		try {
			cursor = this.database.query(sql);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					Task rt = new Task();
					rt.LoadFormCursor(cursor);
					list.add(rt);
					cursor.moveToNext();
				}
			}
		} finally {
			MiscUtils.closeCursor(cursor);
		}

		return list;
	}

	@Override
	protected void fillValues(_BaseClass bc, ContentValues values) {
		if (bc instanceof Task) {
			Task data = (Task) bc;
			values.put("id", data.id);

			if (!TextUtils.isEmpty(data.sid)) {
				values.put("sid", data.sid);
			}

			if (!TextUtils.isEmpty(data.name)) {
				values.put("name", data.name);
			}

			if (!TextUtils.isEmpty(data.create_time)) {
				values.put("create_time", data.create_time);
			}

			values.put("descript", data.descript);
			values.put("endtime", data.endtime);
			values.put("estimated", data.estimated);
			values.put("executor_name", data.executor_name);
			values.put("executor_oapid", data.executor_oapid);
			values.put("executor_uapid", data.executor_uapid);
			values.put("project", data.project);
			values.put("project_name", data.project_name);
			values.put("remind", data.remind);
			values.put("reportor_name", data.reportor_name);
			values.put("reportor_oapid", data.reportor_oapid);
			values.put("reportor_uapid", data.reportor_uapid);
			values.put("uid", data.uid);

			values.put("action", data.action);
			values.put("conflict_state", data.conflict_state);
			values.put("delete_state", data.delete_state);
			values.put("edit_state", data.edit_state);
			values.put("is_remind", data.is_remind);
			values.put("isstar", data.isstar);
			values.put("priority", data.priority);
			values.put("process", data.process);
			values.put("status", data.status);
			values.put("sync_state", data.sync_state);
			values.put("type", data.type);
			values.put("version", data.version);
			values.put("hasother", data.hasother);
			values.put("voice", data.voice);
		}
	}

	public int deleteTask(Task rt) {

		// Doubling single quotes keeps the id inside the quoted literal, so a'b is matched as
		// 'a''b'.
		String whereClause = " WHERE id='" + String.valueOf(rt.id).replace("'", "''") + "'";
		String deleteSql = "DELETE FROM tb_task "
				+ whereClause;

		return this.database.execSql(deleteSql);
	}

}
