/*
 * Stores background entries (image, action, a begin and end time, show time, label, a fixed flag,
 * bundle id and button settings) in a Background table. saveBackgrounds swaps the whole table for
 * the given list inside one transaction. loadAllBackgrounds returns every row, and
 * loadCurrentBackgrounds returns only rows whose begin and end times bracket the current time. All
 * three methods lock on the class object, so two instances cannot run a save and a load at the
 * same time. Both loaders read columns by position, so the column order in createBackgroundTable
 * is part of their contract.
 */
package com.nd.calendar.db;

import android.database.Cursor;

import com.ralrazo.CommData.BackgroudInfo;

import java.util.ArrayList;

/**
 * 请不要用SQLiteDatabase操作数据库
 */
public class BackgroundDaoImpl implements BackgroundStore{

    public static boolean createBackgroundTable( SqlDatabase database ){
        // The loaders use "select *" and read indexes 0 to 10 in this order, from image through
        // btnStyle. A new column must go at the end, or every getX index has to change with it.
        boolean iRet = database.execSql("Create  TABLE Background("+
                "[image] nvarchar DEFAULT NULL,"+
                "[act] nvarchar DEFAULT NULL,"+
                "[beginTime] integer DEFAULT 0,"+
                "[endTime] integer DEFAULT 0,"+
                "[showTime] integer DEFAULT 0,"+
                "[lable] nvarchar DEFAULT NULL,"+
                "[fixed] integer DEFAULT 0,"+
                "[bundleId] nvarchar DEFAULT NULL,"+
                "[btnAct] nvarchar DEFAULT NULL,"+
                "[btnText] nvarchar DEFAULT NULL,"+
                "[btnStyle] integer DEFAULT 0"+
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
    public boolean loadCurrentBackgrounds(ArrayList<BackgroudInfo> infos) {
        boolean bReturn = false;
        // The lock is the class object rather than this instance, so it is shared across every
        // BackgroundDaoImpl and all three of its database methods.
        synchronized(BackgroundDaoImpl.class){
            if(null != database){

                Cursor cursor = null;

                StringBuilder sql = new StringBuilder();
                sql.append("select * from Background");
                cursor = database.rawQuery(sql.toString(), null);

                if( cursor != null ){
                    try{
                        // An empty table leaves bReturn false even though the query worked.
                        if( cursor.getCount() > 0 )
                        {
                            while (cursor.moveToNext()) {
                                BackgroudInfo backgroudInfo = new BackgroudInfo();
                                backgroudInfo.image = cursor.getString(0);
                                backgroudInfo.act = cursor.getString(1);
                                backgroudInfo.beginTime = cursor.getInt(2);
                                backgroudInfo.endTime = cursor.getInt(3);
                                backgroudInfo.showTime = cursor.getInt(4);
                                backgroudInfo.stat.lable = cursor.getString(5);
                                backgroudInfo.fixed = cursor.getInt(6);
                                backgroudInfo.bundleId = cursor.getString(7);
                                backgroudInfo.btnAct = cursor.getString(8);
                                backgroudInfo.btnText = cursor.getString(9);
                                backgroudInfo.btnStyle = cursor.getInt(10);
                                
                                try {
                                	// beginTime and endTime are compared against seconds since the
                                	// epoch, so they are expected to be stored in seconds. Both
                                	// bounds are strict: with nowTime 1000, a row with begin 900
                                	// and end 1100 is added, but a row with begin 1000 is not.
                                	long nowTime = System.currentTimeMillis()/1000;
                                	if( backgroudInfo.endTime > nowTime && backgroudInfo.beginTime < nowTime ) {
                                		infos.add(backgroudInfo);
                                	}
								} catch (Exception e) {
									// ignore
								}
                            }
                            // This is true once any row was read, even if none of the rows was
                            // current and infos gained nothing.
                            bReturn = true;
                        }
                    }
                    catch(Exception  ex){
                    }finally
                    {
                        if( cursor != null ){
                            cursor.close();
                        }
                    }
                }
            } // if(null != database)
        }// .synchronized
        return bReturn;
    }

    @Override
    public boolean saveBackgrounds(ArrayList<BackgroudInfo> infos) {
        boolean bReturn = false;
        synchronized(BackgroundDaoImpl.class){
        // size() is never negative, so any non-null list passes. An empty list runs the delete
        // alone and clears the table.
        if(null != database && null != infos && 0 <= infos.size()){
            database.beginTransaction();
            try {
                // The delete and the inserts share one transaction. An exception before
                // setTransactionSuccessful leaves the transaction unmarked, so endTransaction
                // discards the delete and the old rows remain.
                database.execSql("delete from Background");
                for (BackgroudInfo info : infos)
                {
                    database.execSqlWithArgs("insert into Background(" +
                            "[image], [act], [beginTime],[endTime],[showTime],[lable],[fixed],[bundleId],[btnAct],[btnText],[btnStyle]"
                        +") values(?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[] {
                            info.image, info.act, info.beginTime,info.endTime,info.showTime, info.stat.lable, info.fixed
                            ,info.bundleId,info.btnAct,info.btnText,info.btnStyle
                    });
                }
                database.setTransactionSuccessful();
            } catch (Exception ex) {
            } finally
            {
                database.endTransaction();
            }
            // Once the preconditions hold, this is set whether or not the transaction committed.
            bReturn = true;
        }
        }// .synchronized
        return bReturn;
    }

    @Override
    public boolean loadAllBackgrounds(ArrayList<BackgroudInfo> infos) {
        boolean bReturn = false;
        synchronized(BackgroundDaoImpl.class){
        if(null != database){
            Cursor cursor = null;
            StringBuilder sql = new StringBuilder();
            sql.append("select * from Background");
            cursor = database.rawQuery(sql.toString(), null);
            if(cursor != null){
                try{
                    if( cursor.getCount() > 0 ){
                        while (cursor.moveToNext()) {
                            BackgroudInfo backgroudInfo = new BackgroudInfo();
                            backgroudInfo.image = cursor.getString(0);
                            backgroudInfo.act = cursor.getString(1);
                            backgroudInfo.beginTime = cursor.getInt(2);
                            backgroudInfo.endTime = cursor.getInt(3);
                            backgroudInfo.showTime = cursor.getInt(4);
                            backgroudInfo.stat.lable = cursor.getString(5);
                            backgroudInfo.fixed = cursor.getInt(6);
                            backgroudInfo.bundleId = cursor.getString(7);
                            backgroudInfo.btnAct = cursor.getString(8);
                            backgroudInfo.btnText = cursor.getString(9);
                            backgroudInfo.btnStyle = cursor.getInt(10);
                            // Unlike loadCurrentBackgrounds, no time filter is applied here, and
                            // rows are added in the order the cursor returns them.
                            infos.add(backgroudInfo);
                        }
                        bReturn = true;
                    }
                }catch(Exception  ex){
                    ex.printStackTrace();
                }finally{
                    if(null != cursor)
                    {
                        cursor.close();
                    }
                }
            } // if(cursor != null)
        }
        }// .synchronized
        return bReturn;
    }



}
