/*
 * Stores ad place entries in a CommonAdInfo table: place, title, style, begin and end time
 * strings, row, extension JSON, ad item JSON, id and an expiry value. saveAdPlaceListAll replaces
 * the whole table with a list, and saveAdPlace replaces the single row for one place and id.
 * loadAdPlacesFor reads the rows for one place and drops those whose end time has passed. The time
 * strings are stored as text and parsed only at load time, so a malformed string is stored without
 * complaint and only affects filtering.
 */
package com.nd.calendar.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.ralrazo.CommData.AdPlaceInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 请不要用SQLiteDatabase操作数据库
 */
public class CommonAdDaoImpl implements AdPlaceListStore{

    public static boolean createCommonAdInfoTable( SqlDatabase database ){
        // The table has no primary key, so duplicate (nPlace, sId) rows are possible. saveAdPlace
        // deletes the matching rows itself before inserting.
        boolean iRet = database.execSql("Create  TABLE CommonAdInfo("+
                "[nPlace] nvarchar DEFAULT 0,"+
                "[sTitle] nvarchar DEFAULT NULL,"+
                "[nStyle] integer DEFAULT 0,"+
                "[sBeginTime] nvarchar DEFAULT NULL,"+               
                "[sEndTime] nvarchar DEFAULT NULL,"+
                "[nRow] integer DEFAULT 0,"+
                "[sExt] nvarchar DEFAULT NULL,"+
                "[sAdList] nvarchar DEFAULT NULL,"+
                "[sId] nvarchar DEFAULT NULL,"+
                "[lExpire] long DEFAULT 0"+
                ");"
        );

        return iRet;
    }

    private SqlDatabase database;

    /**
     * @param database the database to set
     */
    @Override
    public void setDatabase(SqlDatabase database) {
        this.database = database;
    }

	@Override
	public boolean loadAdPlacesFor(String placeId, ArrayList<AdPlaceInfo> infos) {
        boolean bReturn = false;
        if( null != database){
            Cursor cursor = null;
            StringBuilder sql = new StringBuilder();
            // The loop below reads "select *" by position, relying on the column order of
            // createCommonAdInfoTable.
            sql.append("select * from CommonAdInfo where nPlace=?");
            cursor = database.rawQuery( sql.toString(), new String[]{placeId});

            if( cursor != null ){
                try{
                    if( cursor.getCount() > 0 )
                    {
                        while (cursor.moveToNext()) {
                            AdPlaceInfo info = new AdPlaceInfo();
                            info.placeId = cursor.getString(0);
                            info.title = cursor.getString(1);
                            info.style = cursor.getInt(2);
                            info.beginTimeStr = cursor.getString(3);
                            info.endTimeStr = cursor.getString(4);
                            info.row = cursor.getInt(5);
                            info.extJson = cursor.getString(6);
                            info.setAdItemJson( cursor.getString(7) );
                            info.id = cursor.getString(8);
                            info.expireln = cursor.getLong(9);
                            
                            //限制广告，去掉过期的广告
                            Date nowtime = new Date();
                            try
                            {
                                // SimpleDateFormat parses in the device's default time zone. If
                                // the begin string fails to parse, the exception skips the end
                                // string too, so endTime stays unset and the ad is kept.
                                if(!TextUtils.isEmpty(info.beginTimeStr))
                                {
	                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	                                info.beginTime = sdf.parse(info.beginTimeStr); 
                                }
                                if(!TextUtils.isEmpty(info.endTimeStr))
                                {
	                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	                                info.endTime = sdf.parse(info.endTimeStr);
                                }
                            }
                            catch(Exception ex)
                            {
                                ex.printStackTrace();
                            }
                            //如果有结束时间就判断，没有的话默认使广告生效
                            boolean shouldShow = true ;                            
                            // Only the end time filters. A parsed beginTime that lies in the
                            // future does not hide the ad, and a missing or unparseable end time
                            // keeps it shown.
                            if(info.endTime!=null&&info.endTime.before(nowtime))
                            {
                        	    shouldShow = false;
                            }                                                       
                            if(shouldShow)
                            {
                            	infos.add(info);
                            }
                        }
                        // This is true whenever the place has stored rows, even if every one of
                        // them had expired.
                        bReturn = true;
                    }
                }finally
                {
                    if( cursor != null ){
                        cursor.close();
                    }
                }
            } // if( cursor != null )
        } // if( null != database)
        return bReturn;
	}


	@Override
	public boolean saveAdPlaceListAll(ArrayList<AdPlaceInfo> infos) {
		boolean bReturn = false;
		// An empty list returns false and leaves the stored rows untouched, unlike
		// BackgroundDaoImpl.saveBackgrounds, which clears its table.
		if(null != database && null != infos && 0 < infos.size()){
			database.beginTransaction();
			try {
				database.execSql("delete from CommonAdInfo ");
				for (AdPlaceInfo info : infos)
				{
					database.execSqlWithArgs("insert into CommonAdInfo(" +
							"[nPlace], [sTitle], [nStyle],[sBeginTime],[sEndTime],[nRow],[sExt],[sAdList],[sId],[lExpire]"
							+") values(?,?,?,?,?,?,?,?,?,?)",
							new Object[] {
							info.placeId, info.title, info.style,info.beginTimeStr,info.endTimeStr, info.row, info.extJson
							, info.adItemJson,info.id,info.expireln
					});
				}
				database.setTransactionSuccessful();
			} finally
			{
				database.endTransaction();
			}
			bReturn = true;
		}
		return bReturn;
	}


	/** Stores one ad beside the others: a stored row with the same place and id is replaced. */
	@Override
	public boolean saveAdPlace(AdPlaceInfo info) {
		if (null == database || null == info) {
			return false;
		}
		boolean bReturn = false;
		database.beginTransaction();
		try {
			// The delete and the insert share one transaction. When the insert reports false, the
			// transaction is not marked successful, so endTransaction also undoes the delete and
			// the old row survives.
			database.execSqlWithArgs("delete from CommonAdInfo where [nPlace]=? and [sId]=?", new Object[] { info.placeId, info.id });
			bReturn = database.execSqlWithArgs("insert into CommonAdInfo(" +
					"[nPlace], [sTitle], [nStyle],[sBeginTime],[sEndTime],[nRow],[sExt],[sAdList],[sId],[lExpire]"
					+") values(?,?,?,?,?,?,?,?,?,?)",
					new Object[] {
					info.placeId, info.title, info.style,info.beginTimeStr,info.endTimeStr, info.row, info.extJson
					, info.adItemJson,info.id,info.expireln
			});
			if (bReturn) {
				database.setTransactionSuccessful();
			}
		} finally {
			database.endTransaction();
		}
		return bReturn;
	}
}
