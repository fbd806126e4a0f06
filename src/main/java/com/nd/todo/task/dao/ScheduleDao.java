package com.nd.todo.task.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.todo.common.MiscUtils;
import com.nd.todo.task.database.TodoDbHelper;
import com.nd.todo.task.entity.Schedule;
import com.nd.todo.task.entity._BaseClass;

import java.util.ArrayList;

public class ScheduleDao extends BaseDao {

	private static ScheduleDao instance;

	public static ScheduleDao getInstance() {
		if (instance == null) {
			instance = new ScheduleDao();
		}
		return instance;
	}

	private ScheduleDao() {
		tableName = "tb_schedule";
		keyColumn = "id";
		database = TodoDbHelper.getInstance();
	}

	public int insertSchedule(Schedule schedule) {
		return getInstance().update(schedule);
	}

	/**
	 * Gives a schedule with an empty id a random UUID up front. When an executor is given, its
	 * name goes into both executor_name and reportor_name; a null or empty executor keeps the
	 * existing names.
	 */
	public int insertScheduleWithExecutor(Schedule schedule, String executor) {

		if (schedule.id.equals("")) {
			schedule.id = MiscUtils.randomUuid();
		}
		if (executor != null && !executor.equals("")) {
			schedule.executor_name = executor;
			schedule.reportor_name = executor;
		}

		// A non-empty uid is copied into executor_uapid and reportor_uapid before the insert.
		if (schedule.uid != null && !schedule.uid.equals("")) {
			schedule.executor_uapid = schedule.uid;
			schedule.reportor_uapid = schedule.uid;
		}

		return getInstance().insert(schedule);
	}
	
	/**
	 * Returns an empty list, never null, when there is no cursor or no rows. The cursor is closed
	 * in every case, including when loading a row throws.
	 */
	public ArrayList<Schedule> querySchedules(String sql) {
		Cursor cursor = null;
		ArrayList<Schedule> list = new ArrayList<Schedule>();
		try {
			cursor = this.database.query(sql);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					Schedule rt = new Schedule();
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
		if (bc instanceof Schedule) {
			Schedule data = (Schedule) bc;
			values.put("id", data.id);
			values.put("sid", data.sid);
			values.put("parent", data.parent);
			values.put("name", data.name);
			values.put("start", data.start);
			values.put("end", data.end);
			values.put("remind", data.remind);
			values.put("descript", data.descript);
			values.put("status", data.status);
			values.put("uid", data.uid);
			values.put("interval", data.interval);
			values.put("isfullday", data.isfullday);

			values.put("repeat_weekday", data.repeat_weekday);
			values.put("repeat_start", data.repeat_start);
			values.put("repeat_end", data.repeat_end);
			values.put("repeat_day", data.repeat_day);
			values.put("repeat_week", data.repeat_week);
			values.put("repeat_month", data.repeat_month);

			values.put("action", data.action);
			values.put("executor_oapid", data.executor_oapid);
			values.put("executor_uapid", data.executor_uapid);
			values.put("reportor_oapid", data.reportor_oapid);
			values.put("reportor_uapid", data.reportor_uapid);
			values.put("executor_name", data.executor_name);
			values.put("reportor_name", data.reportor_name);

			values.put("version", data.version);
			values.put("create_time", data.create_time);

			values.put("conflict_state", data.conflict_state);
			values.put("repeat_type", data.repeat_type);
			values.put("is_remind", data.is_remind);
			values.put("sync_state", data.sync_state);

		
		}
	}
	
	public int deleteSchedule(Schedule rt) {

		// Single quotes in the id are doubled so it stays inside the SQL literal; an id of a'b
		// becomes 'a''b'.
		String whereClause = " WHERE id='" + String.valueOf(rt.id).replace("'", "''") + "'";
		String deleteSql = "DELETE FROM tb_schedule "
				+ whereClause;

		return this.database.execSql(deleteSql);
	}


}
