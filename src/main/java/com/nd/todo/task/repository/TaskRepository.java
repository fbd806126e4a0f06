package com.nd.todo.task.repository;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.nd.rj.common.db.DbExecutor;
import com.nd.todo.common.R;
import com.nd.todo.common.ResultCode;
import com.nd.todo.task.dao.ScheduleDao;
import com.nd.todo.task.dao.TaskDao;
import com.nd.todo.task.database.TodoDbHelper;
import com.nd.todo.task.entity.Schedule;
import com.nd.todo.task.entity.Task;
import com.nd.todo.task.entity.TaskCounts;

import java.util.ArrayList;

public class TaskRepository {
	
	private DbExecutor database;
	private static TaskRepository instance=null;
	private Context context;
	
	/**
	 * The first call initialises resource ids and keeps the application context; later calls
	 * return the same instance and ignore their Context argument.
	 */
	public static TaskRepository getInstance(Context context){
		if(instance==null){
			R.initResourceIds(context);
			instance=new TaskRepository(context);
		};
		return instance;
	}
	
	private TaskRepository(Context context){
		this.context=context.getApplicationContext();
		database=TodoDbHelper.getInstance();
		database.getVersion(this.context, null);
	}

	// doubles single quotes so a value can be embedded in an SQL string literal
	private static String escapeSql(String value){
		// A null value becomes the text null, so inside quotes it matches that string rather than
		// SQL NULL.
		return String.valueOf(value).replace("'", "''");
	}

	public int addSchedule(Schedule schedule){
		return ScheduleDao.getInstance().insertSchedule(schedule);
	}
	
	public int addScheduleWithExecutor(Schedule schedule,String executor){
		return ScheduleDao.getInstance().insertScheduleWithExecutor(schedule,executor);
	}
	
	public int addTask(Task task){
		return TaskDao.getInstance().insertTask(task);
	}
	
	public int addTaskWithExecutor(Task task,String executor){
		return TaskDao.getInstance().insertTaskWithExecutor(task,executor);
	}
	
	public ArrayList<Task> queryTasks(String uid,int status){
		String sql,statusCond = "";
		
		// Any status other than 1, 2 or 3 leaves statusCond empty, so all rows that have not timed
		// out are listed.
		switch(status){
		case 1:
			statusCond  = " and status!=" + ResultCode.statusBusy;
			break;
		case 2:
			statusCond  = " and status=" + ResultCode.statusBusy;
			break;
		case 3: //超时的任务
			statusCond  = " and julianday(datetime(" 
					+ "endtime)) <= julianday(datetime(CURRENT_TIMESTAMP,'localtime')) " 
					+ " and status!=" + ResultCode.statusBusy;
			break;
		}
		
		// ifnull makes a null oapid and an empty one compare equal.
		if(uid!=null && !uid.equals("")){
			String safeUid = escapeSql(uid);
			sql=String.format("select * from tb_task where uid='%s' and "
					+"executor_uapid='%s'  and reportor_uapid='%s' "
					+statusCond+" and ifnull(reportor_oapid,'')=ifnull(executor_oapid,'') "
					+" and status!=%d order by endtime asc",safeUid,safeUid,safeUid,ResultCode.statusTimeout);
		}else{
			// Without a uid only unclaimed rows are listed, and the oapid check is not applied.
			sql="select * from tb_task where uid='' "
					+"and status!="+ResultCode.statusTimeout+statusCond+"  order by endtime asc";
		}
		
		TaskDao dao=TaskDao.getInstance();
		return dao.queryTasks(sql);
	}
	
	public ArrayList<Task> queryTasksByDate(String uid,String start,String end){
		String sql;
		if(uid!=null && !uid.equals("")){
			String safeUid = escapeSql(uid);
			// Both sides are cut to calendar days with date(), so the range is inclusive whatever
			// the time of day: the first test keeps endtime on or before end, and the second keeps
			// it on or after start. end is bound before start.
			sql=String.format("select * from tb_task where uid='%s'  and executor_uapid='%s'" +
					" and reportor_uapid='%s' and julianday(date('%s'))-julianday(date(endtime)) >=0 " +
					" and julianday(date('%s'))-julianday(date(endtime)) <=0 " +
					" and ifnull(reportor_oapid,'')=ifnull(executor_oapid,'') and status!=%d order by endtime asc ",safeUid,safeUid,safeUid,escapeSql(end),escapeSql(start),ResultCode.statusTimeout);
		}else{
			sql=String.format("select * from tb_task where uid='' and julianday(date('%s'))-julianday(date(endtime)) >=0 " +
					" and julianday(date('%s'))-julianday(date(endtime)) <=0 " +
					" and status!=%d order by endtime asc ",escapeSql(end),escapeSql(start),ResultCode.statusTimeout);
		}
		
		TaskDao dao=TaskDao.getInstance();
		return dao.queryTasks(sql);
	}
	
	public void claimTasks(String uid){
		String sql="update tb_task set uid=?, "
				+"executor_uapid=?, reportor_uapid=? where uid='' ";
		// Parameters are bound here, so uid needs no escaping; rows already owned by a non-empty
		// uid are left untouched.
		database.execSql(sql, new Object[]{uid,uid,uid});
	}
	
	// counts tasks and schedules per day, merging schedule counts into the task counts
	public void fillDailyStats(String uid,String start,String end,ArrayList<TaskCounts> stats){
		String sql,timeoutCond,notTimeoutCond,notBusyCond;
		Cursor cursorItem;
		
		timeoutCond = ResultCode.statusTimeout+"";
		// notTimeoutCond also carries the left side of the BETWEEN, so endtime's YYYY-MM-DD text
		// is compared with start and end as strings. start and end need that same format for the
		// range to follow date order.
		notTimeoutCond = "status != "+timeoutCond+" and strftime('%Y-%m-%d', endtime)";
		notBusyCond = ResultCode.statusBusy+"";
		
		// The strftime patterns are concatenated rather than passed to String.format, which would
		// reject %Y as a conversion. The timeout sum counts non-busy rows whose endtime is at or
		// before local now, so cnt 3 with timeout 1 means one of that day's three tasks is
		// overdue.
		sql = "select cast(strftime('%Y', endtime) as int) as dy,"
				+"cast(strftime('%m', endtime) as int) as dm,"
				+"cast(strftime('%d', endtime) as int) as dt, " 
				+"count(1) as cnt,  "
				+"sum(case when (status != "+notBusyCond
				+" and julianday(datetime(endtime))  <= julianday(datetime(CURRENT_TIMESTAMP,'localtime'))) "
				+"then 1 else 0 end) as timeout "
				+" from tb_task where "+notTimeoutCond+String.format(" between '%s' and '%s' ", escapeSql(start),escapeSql(end));
		if(!TextUtils.isEmpty(uid))
			sql+=String.format(" and uid='%s' and executor_uapid='%s' and reportor_uapid='%s' ",escapeSql(uid),escapeSql(uid),escapeSql(uid)) + " and ifnull("
				 +"reportor_oapid,'')=ifnull(executor_oapid,'') ";
		else
			sql+=" and uid='' ";
		sql+=" group by dy,dm,dt ";
		
		// Each grouped task day is appended without clearing stats, so entries already in the list
		// stay.
		cursorItem=this.database.query(sql);
		if(cursorItem!=null){
			try{
				// moveToNext from the initial position reads the first row, so no moveToFirst is
				// needed.
				while(cursorItem.moveToNext()){
					TaskCounts item=new TaskCounts();
					item.year=cursorItem.getInt(0);
					item.month=cursorItem.getInt(1);
					item.day=cursorItem.getInt(2);
					item.count=cursorItem.getInt(3);
					item.timeoutCount=cursorItem.getInt(4);
					stats.add(item);
				}
			}finally{
				cursorItem.close();
			}
		}

		// The schedule pass repeats the same query on tb_schedule's end column.
		notTimeoutCond = "status != "+timeoutCond+" and strftime('%Y-%m-%d', end)";
		sql = "select cast(strftime('%Y', end) as int) as dy,"
				+"cast(strftime('%m', end) as int) as dm,"
				+"cast(strftime('%d', end) as int) as dt, " 
				+"count(1) as cnt,  "
				+"sum(case when (status != "+notBusyCond
				+" and julianday(datetime(end))  <= julianday(datetime(CURRENT_TIMESTAMP,'localtime'))) "
				+"then 1 else 0 end) as timeout "
				+" from tb_schedule where "+notTimeoutCond+String.format(" between '%s' and '%s' ", escapeSql(start),escapeSql(end));
		if(!TextUtils.isEmpty(uid))
			sql+=String.format(" and uid='%s' and executor_uapid='%s' and reportor_uapid='%s' ",escapeSql(uid),escapeSql(uid),escapeSql(uid)) + " and ifnull("
				 +"reportor_oapid,'')=ifnull(executor_oapid,'') ";
		else
			sql+=" and uid='' ";
		sql+=" group by dy,dm,dt ";

		cursorItem=this.database.query(sql);
		if(cursorItem!=null){
			try{
				while(cursorItem.moveToNext()){
					boolean found=false;
					// Every entry with the same year, month and day receives the schedule counts,
					// because the loop does not stop at a match. For example, a task day with
					// count 3 and timeout 1 plus a schedule day with 2 and 0 becomes count 5 and
					// timeoutCount 1.
					for (TaskCounts item:stats){
						if (item.year==cursorItem.getInt(0) && item.month==cursorItem.getInt(1) && item.day==cursorItem.getInt(2)){
							item.count+=cursorItem.getInt(3);
							item.timeoutCount+=cursorItem.getInt(4);
							found=true;
						}
					}
					// Days that have schedules but no tasks are appended after all the task days.
					if (!found){
						TaskCounts item=new TaskCounts();
						item.year=cursorItem.getInt(0);
						item.month=cursorItem.getInt(1);
						item.day=cursorItem.getInt(2);
						item.count=cursorItem.getInt(3);
						item.timeoutCount=cursorItem.getInt(4);
						stats.add(item);						
					}
				}
			}finally{
				cursorItem.close();
			}
		}
		
	}
	
	public int deleteSchedule(Schedule schedule){
		return ScheduleDao.getInstance().deleteSchedule(schedule);
	}
	
	public int deleteTask(Task task){
		return TaskDao.getInstance().deleteTask(task);
	}
	
	/**
	 * Mirrors queryTasks, but tests and orders by tb_schedule's end column instead of endtime.
	 */
	public ArrayList<Schedule> querySchedules(String uid,int status){
		String sql,statusCond = "";
		
		switch(status){
		case 1:
			statusCond  = " and status!=" + ResultCode.statusBusy;
			break;
		case 2:
			statusCond  = " and status=" + ResultCode.statusBusy;
			break;
		case 3: //超时的任务
			statusCond  = " and julianday(datetime(" 
					+ "end)) <= julianday(datetime(CURRENT_TIMESTAMP,'localtime')) " 
					+ " and status!=" + ResultCode.statusBusy;
			break;
		}
		
		if(uid!=null && !uid.equals("")){
			String safeUid = escapeSql(uid);
			sql=String.format("select * from tb_schedule where uid='%s' and "
					+"executor_uapid='%s'  and reportor_uapid='%s' "
					+statusCond+" and ifnull(reportor_oapid,'')=ifnull(executor_oapid,'') "
					+" and status!=%d order by end asc",safeUid,safeUid,safeUid,ResultCode.statusTimeout);
		}else{
			sql="select * from tb_schedule where uid='' "
					+"and status!="+ResultCode.statusTimeout+statusCond+"  order by end asc";
		}
		
		ScheduleDao dao=ScheduleDao.getInstance();
		return dao.querySchedules(sql);
	}
	
	public ArrayList<Schedule> querySchedulesByDate(String uid,String start,String end){
		String sql;
		if(uid!=null && !uid.equals("")){
			String safeUid = escapeSql(uid);
			// Same inclusive day range as queryTasksByDate, applied to the end column.
			sql=String.format("select * from tb_schedule where uid='%s'  and executor_uapid='%s'" +
					" and reportor_uapid='%s' and julianday(date('%s'))-julianday(date(end)) >=0 " +
					" and julianday(date('%s'))-julianday(date(end)) <=0 " +
					" and ifnull(reportor_oapid,'')=ifnull(executor_oapid,'') and status!=%d order by end asc ",safeUid,safeUid,safeUid,escapeSql(end),escapeSql(start),ResultCode.statusTimeout);
		}else{
			sql=String.format("select * from tb_schedule where uid='' and julianday(date('%s'))-julianday(date(end)) >=0 " +
					" and julianday(date('%s'))-julianday(date(end)) <=0 " +
					" and status!=%d order by end asc ",escapeSql(end),escapeSql(start),ResultCode.statusTimeout);
		}
		
		ScheduleDao dao=ScheduleDao.getInstance();
		return dao.querySchedules(sql);
	}
	
	/**
	 * Clears the owner columns for every task of uid so the tasks reappear under the empty-uid
	 * queries; the oapid columns keep their values.
	 */
	public void releaseTasks(String uid){
		String sql="update tb_task set uid='', "
				+"executor_uapid='', reportor_uapid='' where uid=? ";
		database.execSql(sql, new Object[]{uid});
	}
	
	public void releaseSchedules(String uid){
		String sql="update tb_schedule set uid='', "
				+"executor_uapid='', reportor_uapid='' where uid=? ";
		database.execSql(sql, new Object[]{uid});
	}

}
