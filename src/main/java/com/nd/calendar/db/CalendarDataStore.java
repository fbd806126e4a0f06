/*
 * Keeps people records, cached results and per-user version numbers in three SQLite tables reached
 * through a SqlDatabase. createTables should run on the database, and setDatabase on the instance,
 * before the other instance methods, since most of them use the database with no null check.
 * People rows are found by sGuid and owned by lUid, where 0, -1 or null mean no owner. Deleting
 * data that did not come from local storage only sets iOpt to 2, and getPeopleInfo skips those
 * rows. LocalData rows act as a cache keyed by iDataType plus sCustomInfo, and saveLocalData
 * writes them as an insert or an update.
 */
package com.nd.calendar.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.ralrazo.CommData.fortune.LocalData;
import com.ralrazo.CommData.fortune.PeopleInfo;
import com.ralrazo.CommData.fortune.PeopleInfoOpt;
import com.ralrazo.CommData.fortune.PeopleListOpt;

import org.json.JSONObject;

public class CalendarDataStore
{
	/**
	 * Null until setDatabase is called; only savePeopleInfo checks for that.
	 */
	private SqlDatabase database=null;
	
	/**
	 * Each of the three tables is created only when it is missing, so calling this again on an
	 * existing database keeps its rows.
	 */
	public static void createTables(SqlDatabase db)
	{
		if(!db.tableExists("PeopInfo"))
			createPeopInfoTable(db);
		if(!db.tableExists("LocalData"))
			db.execSql("CREATE TABLE [LocalData] ([Id] integer PRIMARY KEY AUTOINCREMENT UNIQUE,"+
					" [iDataType] integer, [sResult] varchar(2048), [sCustomInfo] varchar(64),"+
					"[SaveTime] datetime);");	
		if(!db.tableExists("PersonInfoVersion"))
			createPersonInfoVersionTable(db);
	}
	
	/**
	 * Drops PeopInfo with all its rows and recreates it empty.
	 */
	public static void resetPeopInfoTable(SqlDatabase db)
	{
		db.execSql("drop table if exists PeopInfo;");
		createPeopInfoTable(db);
	}

	private static boolean createPeopInfoTable(SqlDatabase db)
	{
		return db.execSql("CREATE TABLE [PeopInfo] ([ipeopleId] INTEGER PRIMARY KEY AUTOINCREMENT,"+
			" [sGuid] varchar(50),[sPersonName] varchar(20),[sPersonJson] varchar,"+
			"[iOpt] integer,[iSyn] integer,[lUid] integer);");
	}
	private static boolean createPersonInfoVersionTable(SqlDatabase db)
	{
		return db.execSql("Create  TABLE PersonInfoVersion([uid] bigInt PRIMARY KEY NOT NULL, [ver] int );");
	}
	//return -1:db err, 0：sql err， 1 suc
	public int savePeopleInfo(PeopleInfoOpt pepInfo)
	{
		if(pepInfo==null || database==null)
			return -1;
		boolean bResult=false;
		long lUid=pepInfo.lUid;
		// Any other DbDataOpt value leaves bResult false and gives 0, and so does a null JSON in
		// the add and modify cases.
		switch(pepInfo.DbDataOpt)
		{
			case PEPDTO_ADD:{
				String strJson=this.toJsonString(pepInfo.ToJsonObject());
				if(strJson!=null)
					bResult=database.execSqlWithArgs("INSERT INTO PeopInfo(sGuid,sPersonName,sPersonJson,iOpt,iSyn,lUid"+
					") VALUES(?,?,?,?,?,?);", new Object[]{pepInfo.sGuid,pepInfo.sPersonName,
							strJson, pepInfo.iDataOpt.ordinal(), pepInfo.iSyn, lUid});
			}break;
			// Matches on sGuid alone, so every row with that guid changes, whatever its lUid.
			case PEPDTO_MOD:{
				String strJson=this.toJsonString(pepInfo.ToJsonObject());
				if(strJson!=null)
					bResult=database.execSqlWithArgs("UPDATE PeopInfo SET sPersonName=?,"+
					"sPersonJson=?,iOpt=?,iSyn=? WHERE sGuid=?;",new Object[]{pepInfo.sPersonName,strJson, 
							pepInfo.iDataOpt.ordinal(), pepInfo.iSyn,pepInfo.sGuid});
			}break;
			// Rows that came from local data are deleted outright. Other rows stay, marked iOpt=2
			// with fresh JSON, so readers that filter on iOpt!=2 hide them.
			case PEPDTO_DEL:{
				if(pepInfo.euPepDtFrom==PeopleInfoOpt.PEPDT_FROM.PEPDTF_LOCAL)
					bResult=database.execSqlWithArgs("DELETE FROM PeopInfo WHERE sGuid=? AND lUid=?;",
					new Object[]{pepInfo.sGuid, lUid});
				else
				{
					String strJson=this.toJsonString(pepInfo.ToJsonObject());
					if(strJson!=null)
						bResult=database.execSqlWithArgs("UPDATE PeopInfo SET iOpt=2,"+
					"sPersonJson=? WHERE sGuid=? AND lUid=?;",new Object[]{strJson,pepInfo.sGuid,lUid});
				}
			}break;
		}
		return bResult?1:0;
	}
	public int getPeopleId(String sGuid)
	{
		// Stays -1 when the cursor is null or no row matches; if a guid is duplicated, the first
		// returned row wins.
		int id=-1;
		Cursor cur=database.rawQuery("SELECT ipeopleId FROM PeopInfo WHERE sGuid=?;", new String[]{sGuid});
		if(cur!=null)
		{
			try
			{
				if(cur.moveToNext())
					id=cur.getInt(0);
			}
			finally
			{
				cur.close();
			}
		}
		return id;
	}
	public PeopleInfo getPeopleInfo(long lUid)
	{
		String sql="SELECT ipeopleId,sPersonJson FROM PeopInfo WHERE iOpt!=2 AND";
		// Uid 0 also picks up unowned rows: for 0 the clause becomes (lUid=0 OR lUid=-1 OR lUid is
		// null), while for 42 it is just lUid=42.
		if (lUid == 0)
			sql += (" (lUid=" + lUid + " OR lUid=-1 OR lUid is null)");
		else 
			sql += (" lUid=" + lUid);
		
		Cursor cur= database.rawQuery(sql,null);
		if(cur!=null)
		{
			try
			{
				PeopleInfo pep=new PeopleInfo();
				// Only the first matching row is read; null is returned when none match.
				if(cur.moveToNext())
				{
					pep.SetJsonString(cur.getString(1));
					pep.iPeopleId=cur.getInt(0);
					return pep;
				}
			}
			finally
			{
				cur.close();
			}
		}
		return null;
	}
	/**
	 * Passes null through, so callers skip the write when the object gives no JSON.
	 */
	final String toJsonString(JSONObject json)
	{
		return json!=null?json.toString():null;
	}
	public void setDatabase(SqlDatabase db)
	{
		this.database=db;
	}
	
	public boolean clearLocalData()
	{
		return database.execSql("DELETE FROM LocalData");
	}
	
	public boolean saveVersion(long lUid, int ver)
	{
		// uid is the primary key, so replace keeps one version row per user.
		return database.execSqlWithArgs("replace into PersonInfoVersion(uid, ver) values(?,?) ",
				new Object[]{lUid, ver});
	}
	
	public boolean loadPeopleList(long uid, PeopleListOpt listOpt)
	{
		// There is no iOpt filter here, so rows marked deleted are listed too.
		String sql="SELECT ipeopleId,sPersonJson FROM PeopInfo WHERE lUid="+uid;
		Cursor cur=database.rawQuery(sql,null);
		if(cur!=null)
		{
			try
			{
				while(cur.moveToNext())
				{
					// Stops at the first row the list rejects and returns false; a null cursor
					// counts as success.
					if(!listOpt.addLocalData(cur.getInt(0),cur.getString(1)))
						return false;
				}
			}finally{
				cur.close();
			}
		}
		return true;
	}
	
	public boolean loadLocalData(LocalData data)
	{
		// A data type of zero or below is rejected before any query runs.
		if(data==null || data.iDataType<=0)
			return false;
		// With no custom info, any row of that type matches, and the found row's custom info is
		// copied back into data.
		boolean bCusInfoEmpty=TextUtils.isEmpty(data.sCustomInfo);
		String sql=bCusInfoEmpty?"SELECT sResult,sCustomInfo,SaveTime FROM LocalData WHERE iDataType=%d":
		"SELECT sResult,sCustomInfo,SaveTime FROM LocalData WHERE iDataType=%d AND sCustomInfo=?";
		sql=String.format(sql, data.iDataType);
		Cursor cur=database.rawQuery(sql, bCusInfoEmpty?null:new String[]{data.sCustomInfo});
		if(cur==null)
			return false;
		else{
			try
			{
				if(cur.moveToNext())
				{
					data.sResult=cur.getString(0);
					data.sSaveDate=cur.getString(2);
					if(bCusInfoEmpty)
						data.sCustomInfo=cur.getString(1);
					return true;
				}
			}finally{
				cur.close();
			}
		}
		return false;
	}
	
	public boolean loadPeopleByGuid(String guid,PeopleInfoOpt pepOpt)
	{	
		// The guid match ignores case. The method returns true even when no row is found, and then
		// leaves pepOpt unchanged.
		Cursor cur= database.rawQuery("SELECT ipeopleId,sPersonJson,lUid FROM PeopInfo WHERE sGuid=? COLLATE NOCASE;", 
			new String[]{guid});
		if(cur!=null)
		{
			try
			{
				if(cur.moveToNext())
				{
					pepOpt.iPeopleId=cur.getInt(0);
					pepOpt.SetLocalData(cur.getString(1));
					pepOpt.lUid=cur.getLong(2);
				}
			}finally{
				cur.close();
			}
		}
		return true;
	}
	
	/**
	 * 把所有未设置uid的行，设置成指定的uid
	 * */
	public int assignUidToOrphans(long uid){
		// Targets the same unowned rows (lUid 0, -1 or null) that getPeopleInfo(0) reads; returns
		// 1 on success and 0 on failure.
		String sql=String.format("update PeopInfo set lUid=%d where lUid=0 or lUid=-1 or lUid is null;", uid);
		
		if(!database.execSql(sql))
			return 0;
		return 1;
	}
	
	/**
	 * The transaction calls go straight to the database; callers pair beginTransaction with
	 * endTransaction.
	 */
	public void beginTransaction(){
		database.beginTransaction();
	}
	
	public boolean saveLocalData(LocalData data)
	{
		// The upsert is keyed by iDataType plus sCustomInfo, so empty custom info is refused.
		if(data==null || TextUtils.isEmpty(data.sCustomInfo))
			return false;
		String sql="SELECT Id FROM LocalData WHERE iDataType="+data.iDataType+" AND sCustomInfo=?";
		Cursor cur=database.rawQuery(sql, new String[]{data.sCustomInfo});
		// If the lookup cursor is null, a new row is inserted without checking for an existing
		// one.
		if(cur==null)
			return insertLocalData(data);
		try
		{
			if(cur.moveToNext())
			{
				// The existing row's Id is written into data because updateLocalData matches on
				// it.
				data.Id=cur.getInt(0);
				return this.updateLocalData(data);
			} else
				return this.insertLocalData(data);
		}
		finally
		{
			cur.close();
		}
	}
	
	public boolean insertLocalData(LocalData data)
	{	
		return database.execSqlWithArgs("INSERT INTO LocalData (iDataType,sResult,"+
				"sCustomInfo,SaveTime) VALUES (?,?,?,?)", new Object[]{data.iDataType,
				data.sResult,data.sCustomInfo,data.sSaveDate});
	}
	
	public boolean loadPeopleByGuidAndUid(String guid,PeopleInfoOpt pepOpt)
	{
		// Runs the same query as loadPeopleByGuid, but sets lUid before SetLocalData runs.
		Cursor cur= database.rawQuery("SELECT ipeopleId,sPersonJson,lUid FROM PeopInfo WHERE sGuid=? COLLATE NOCASE;", 
			new String[]{guid});
		if(cur!=null)
		{
			try
			{
				if(cur.moveToNext())
				{
					pepOpt.iPeopleId=cur.getInt(0);
					pepOpt.lUid=cur.getLong(2);
					pepOpt.SetLocalData(cur.getString(1));
				}
			}finally{
				cur.close();
			}
		}
		return true;
	}
	
	public int getPersonInfoVersion(long uid)
	{
		// Stays 0 when the uid has no stored version or the cursor is null.
		int ver = 0;
		Cursor cur = database.rawQuery("SELECT ver FROM PersonInfoVersion WHERE uid=?;", new String[]{Long.toString(uid)});
		if (cur != null){
			try{
				if(cur.moveToNext()){
					ver = cur.getInt(0);
				}
			}finally{
				cur.close();
			}
		}
		return ver;
	}
	
	public void endTransaction(){
		database.endTransaction();
	}
	
	public void setTransactionSuccessful(){
		database.setTransactionSuccessful();
	}
	
	public boolean updateLocalData(LocalData data)
	{
		// Updates by Id only, so iDataType is never changed here.
		if(data==null || data.Id<1 || TextUtils.isEmpty(data.sCustomInfo))
			return false;
		return database.execSqlWithArgs("UPDATE LocalData SET sResult=?,sCustomInfo=?,SaveTime=? WHERE id=?;",
				new Object[]{data.sResult,data.sCustomInfo,data.sSaveDate,data.Id});
	}
	public SqlDatabase getDatabase()
	{
		return database;
	}
}
