/*
 * Keeps, for each ad place and ad id, the time that ad was closed, in an AdCloseStatus table whose
 * key is the pair (nPlace, sId). createAdCloseStatusTable builds the table, and setDatabase must
 * be called before the other methods, which return false while no database is set. saveAdPlace
 * writes one closeTime, and loadCloseTime and loadCloseTimes copy stored times back into the
 * closeTime of the objects passed in, leaving it untouched when no row matches.
 */
package com.nd.calendar.db;

import android.database.Cursor;

import com.ralrazo.CommData.AdPlaceInfo;

import java.util.ArrayList;

/**
 * 请不要用SQLiteDatabase操作数据库
 */
public class AdCloseStatusDaoImpl implements AdPlaceStore{

    public static boolean createAdCloseStatusTable( SqlDatabase database ){
        // The composite primary key allows only one row per (nPlace, sId). The "replace into" in
        // saveAdPlace relies on that key to overwrite an earlier close time instead of adding a
        // second row.
        boolean iRet = database.execSql("Create  TABLE AdCloseStatus("+
                "[nPlace] nvarchar DEFAULT 0,"+
                "[sId] nvarchar DEFAULT NULL,"+
                "[lcloseTime] long DEFAULT 0,"+
                "primary key([nPlace],[sId])"+ 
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
    public boolean saveAdPlace(AdPlaceInfo info) {
        // bReturn changes only in the else branch, so it reports whether database and info were
        // both set. An exception from the statement is printed and rolled back rather than
        // returned.
        boolean bReturn  = true;

        if(null != database&&null!=info){
            database.beginTransaction();
            try {
                // "replace into" removes any row with the same nPlace and sId and then inserts the
                // new values. Saving the same place and id twice therefore keeps only the latest
                // closeTime.
                database.execSqlWithArgs("replace into AdCloseStatus (" +
                		"[nPlace],[sId],[lcloseTime]" +
                        ") values(?,?,?)",
                        new Object[] {
                	info.placeId, info.id, info.closeTime
                });
                
                database.setTransactionSuccessful();
            } catch (Exception ex) {
            	ex.printStackTrace();
            } finally
            {
                database.endTransaction();
            }
        }else{
            bReturn = false;
        }
        return bReturn;
    }

	@Override
	public boolean loadCloseTimes(ArrayList<AdPlaceInfo> infos) {
        boolean bReturn = false;
        if( null != database){
        	// A null or empty list returns false without running any query.
        	if( infos != null && infos.size() > 0 ){
                Cursor cursor = null;
                try {
        			for (AdPlaceInfo info : infos)
        			{
        				cursor = database.rawQuery("select [lcloseTime] from AdCloseStatus where [nPlace]=? and [sId]=?",
        						new String[]{info.placeId, info.id});
        				if( cursor.getCount() > 0 )
        				{
        					cursor.moveToFirst();
        					info.closeTime = cursor.getLong(0);
        				}
        				// The cursor is closed and nulled inside the loop, so the finally block
        				// only has to close a cursor left open by an exception.
        				cursor.close();
        				cursor = null;
        			}
        		} catch (Exception ex) {
        			// the first failure stops the loop
        			ex.printStackTrace();
        		} finally
        		{
        			if( cursor != null ){
        				cursor.close();
        			}
        		}
                // This is reached after the catch as well. An exception partway through the list
                // still returns true, with the entries before it already filled in.
                bReturn = true;
        	} // if(infos != null && infos.size() > 0 )
        }// if( null != database)
        return bReturn;
	}

	@Override
	public boolean loadCloseTime(AdPlaceInfo info) {
        boolean bReturn = true;
        if( null != database&&null!=info){
        	Cursor cursor = null;
            try {
				cursor = database.rawQuery("select [lcloseTime] from AdCloseStatus where [nPlace]=? and [sId]=?",
						new String[]{info.placeId, info.id});

				if( cursor.getCount() > 0 )
				{
					cursor.moveToFirst();
					info.closeTime = cursor.getLong(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
            finally{
            	if(cursor != null)
            		cursor.close();
            }
        }else{
            bReturn = false;
        }
        return bReturn;
	}

}
