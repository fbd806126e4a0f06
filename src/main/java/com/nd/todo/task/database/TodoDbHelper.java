package com.nd.todo.task.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.rj.common.db.BaseDbHelper;
import com.nd.rj.common.db.DbExecutor;
import com.nd.rj.common.db.DbOpenHelper;
import com.nd.todo.common.R;

public class TodoDbHelper extends BaseDbHelper {
	
	/**
	 * Held as DbExecutor, the type getInstance returns; null until the first getInstance call.
	 */
	private static DbExecutor instance;

    /**
     * Private, so instances come only from getInstance; sets the inherited tag that the Log.v
     * calls in queryVersion use.
     */
    private TodoDbHelper() {
        tag = "CfgDBHelper";
    }

    /**
     * Synchronized on the class, so two threads making the first call at the same time still get
     * one instance, and every later call returns that same object.
     */
    public synchronized static DbExecutor getInstance() {
        if (instance == null) {
            instance = new TodoDbHelper();
        }
        return instance;
    }

    /**
     * 创建表
     * 
     * @return 数据库操作返回值
     */
    private int createTables(SQLiteDatabase db) {
        // One builder serves all three statements and is emptied with delete after each execSQL;
        // without the reset the next CREATE would be appended to the last one and fail. Because
        // each statement uses IF NOT EXISTS, running this again leaves existing tables and rows
        // untouched. It always returns 0, and an SQL error surfaces as an exception from execSQL.
        StringBuilder create_table_sql = new StringBuilder(400);

        // -------------------------------------------
        // 创建tb_task表
        create_table_sql.append("create table IF NOT EXISTS tb_task ");
        // Column names match the public field names of Task, because _BaseClass.LoadFormCursor
        // fills each field from the column of the same name; renaming either side silently leaves
        // that field at its init value.
        create_table_sql.append("(id                   varchar(50)                         not null,");
        create_table_sql.append("sid                  varchar(50)                         ,");
        // SQLite gives varchar(n) columns TEXT affinity and does not enforce the length, so a
        // longer name is still stored.
        create_table_sql.append("   name                 varchar(1024)                ,");
        create_table_sql.append(" project              varchar(50)   ,");
        create_table_sql.append(" isstar              bigint   ,");
        create_table_sql.append(" priority             varchar(10)                     ,");
        // SQLite evaluates the parenthesised default at each insert, so a row inserted without
        // endtime gets the current local time as text in the form YYYY-MM-DD HH:MM:SS.
        create_table_sql.append("   endtime              DATETIME       DEFAULT       (datetime('now','localtime'))             ,");
        create_table_sql.append("    remind                varchar(500)                       ,");
        create_table_sql.append("  estimated            varchar(100)                         ,");
        create_table_sql.append(" descript             varchar(1024)                         ,");
        create_table_sql.append("   project_name                 varchar(100)                ,");
        create_table_sql.append("   executor_name                 varchar(100)                ,");
        create_table_sql.append("   reportor_name                 varchar(100)                ,");
        create_table_sql.append(" process              INTEGER                            ,");
        create_table_sql.append(" type              INTEGER                            ,");
        create_table_sql.append(" executor_oapid             varchar(50)                  ,");
        create_table_sql.append(" executor_uapid             varchar(50)                  ,");
        create_table_sql.append("reportor_oapid           varchar(50)                       , ");
        create_table_sql.append("reportor_uapid           varchar(50)                       , ");
        create_table_sql.append("status               INTEGER                            ,");
        create_table_sql.append("uid                  varchar(50)                         ,");
        create_table_sql.append("action               INTEGER                            ,");
        create_table_sql.append("  version             INTEGER                            ,");
        create_table_sql.append("    create_time          datetime                       ,");
        create_table_sql.append(" modify_time          datetime                       ,");
        create_table_sql.append("delete_state         INTEGER                        ,");
        create_table_sql.append(" edit_state           INTEGER                        ,");
        create_table_sql.append(" conflict_state       INTEGER                        ,");
        create_table_sql.append("  is_remind             INTEGER                            ,");
        create_table_sql.append("  hasother             INTEGER                            ,");
        create_table_sql.append("  voice             varchar(100)                            ,");
        create_table_sql.append("sync_state           INTEGER       ,                 "); 
        create_table_sql.append("   primary key (id)                     ");
        create_table_sql.append(" );");
        db.execSQL(create_table_sql.toString()); // 创建表
        create_table_sql.delete(0, create_table_sql.length());
        
        create_table_sql.append("create table IF NOT EXISTS tb_version ");
        create_table_sql.append("(versionid                   varchar(50)                         not null,");
        create_table_sql.append("version                   INTEGER                       ,");        
        create_table_sql.append("uid                  varchar(50)                          ,");
        create_table_sql.append("id                  varchar(50)                          ,");
        create_table_sql.append("edition_type                  char(30)                ,       ");
        create_table_sql.append("type                   INTEGER                 ,");
        create_table_sql.append("dstversion                   INTEGER                       ,");        
        create_table_sql.append("srcid                  varchar(50)                          ,");
        create_table_sql.append("dstid                  varchar(50)                          ,");
        create_table_sql.append("srcversion                 INTEGER                          ,");
        create_table_sql.append("   primary key (versionid)                     ");
        create_table_sql.append(" );");
        db.execSQL(create_table_sql.toString());
        create_table_sql.delete(0, create_table_sql.length());
        
        create_table_sql.append("create table IF NOT EXISTS tb_schedule ");
        // Column names match the Schedule fields for the same name-based loading; Schedule fields
        // with no column here, such as project or delete_state, are never filled from this table.
        create_table_sql.append("(id                   varchar(50)                         not null,");
        create_table_sql.append("sid                   INTEGER                       ,");
        create_table_sql.append("parent                  varchar(50)                          ,");
        create_table_sql.append("name varchar(1024)                          ,");
        create_table_sql.append("start DATETIME, ");
        create_table_sql.append("end DATETIME,");
        create_table_sql.append("remind varchar(500),");
        create_table_sql.append("descript varchar(1024),");
        create_table_sql.append("status INTEGER,");
        create_table_sql.append("uid varchar(50),");
        create_table_sql.append("interval INTEGER,");
        // SQLite has no boolean type and gives this column NUMERIC affinity; LoadFormCursor maps
        // "1" and "0" to the Java boolean and parses any other text with Boolean.parseBoolean.
        create_table_sql.append("isfullday boolean,");
        create_table_sql.append("repeat_weekday INTEGER,");
        create_table_sql.append("repeat_start varchar(50),");
        create_table_sql.append("repeat_end varchar(50),");
        create_table_sql.append("repeat_day INTEGER,");
        create_table_sql.append("repeat_week INTEGER,");
        create_table_sql.append("repeat_month INTEGER,");
        create_table_sql.append("action INTEGER,");
        create_table_sql.append("executor_oapid varchar(50),");
        create_table_sql.append("executor_uapid varchar(50),");
        create_table_sql.append("reportor_oapid varchar(50),");
        create_table_sql.append("reportor_uapid varchar(50),");
        create_table_sql.append("executor_name varchar(100),");
        create_table_sql.append("reportor_name varchar(100),");
        create_table_sql.append("version INTEGER,");
        create_table_sql.append("create_time datetime,");
        create_table_sql.append("conflict_state INTEGER,");
        create_table_sql.append("repeat_type INTEGER,");
        create_table_sql.append("is_remind INTEGER,");
        create_table_sql.append("sync_state INTEGER, ");              
        create_table_sql.append("   primary key (id)                     ");
        create_table_sql.append(" );");
        db.execSQL(create_table_sql.toString()); 
        return 0;
    }
    
    /**
     * 打开 todo.db 数据库
     * 
     * @return 打开成功返回 0，否则返回错误提示的字符串资源 id
     */
    @Override
    protected synchronized int queryVersion(Context context, String name) { 
        // Starts as the error string resource id and becomes 0 only after a new database handle
        // has been obtained below.
        int nCount = R.string.todo_open_db_error;
        if (null != database && database.isOpen() == true) {
            Log.v(tag, this.dbName + " is already open !");
        } else {
            this.close();
            // The file name and schema version 5 are fixed here; the handle from
            // getWritableDatabase is stored in database and checked by the open test above on the
            // next call.
            this.dbHelper = new DbOpenHelper(context, "todo.db", null, 5, this);
            if (null != this.dbHelper) {
                database = this.dbHelper.getWritableDatabase();
                this.dbName = "todo.db";
                nCount = 0;
            } else {
                Log.v(tag, this.dbName + "todo.db" + "open db error");
            }
            this.dbName = "todo.db";
        }
        return nCount;
    }
    
    @Override
    public void onOpen(SQLiteDatabase db) {
        // Only the task table is checked, so if tb_task exists but tb_version or tb_schedule is
        // missing, those tables are not created here.
        if (tableExists(db, "TB_TASK") != true) {
            createTables(db);
        }
    }

	/**
	 * Empty, so a change of version adds or alters nothing; tables reach an existing database only
	 * through the check in onOpen.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
