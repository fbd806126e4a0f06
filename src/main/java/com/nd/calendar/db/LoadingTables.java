/*
 * Creates two ad-related tables, each with one CREATE TABLE run through SqlDatabase.execSql and
 * returning its boolean result. Neither statement has IF NOT EXISTS, so SQLite rejects it when the
 * table already exists. Neither table declares a primary key.
 */
package com.nd.calendar.db;

public class LoadingTables implements StoreMarker{
    public static boolean createLoadingInfoTable(SqlDatabase db){
        return db.execSql("Create  TABLE LoadingInfo([nRate] integer DEFAULT 0,[stxt] nvarchar DEFAULT NULL,[nAdType] integer DEFAULT 0,[sUrl] nvarchar DEFAULT NULL,[sAreaCode] nvarchar DEFAULT 0,[sbegTime] nvarchar DEFAULT NULL,[nBtmHeight] integer DEFAULT NULL,[sBtmImgUrl] nvarchar DEFAULT NULL,[scityCode] nvarchar DEFAULT 0,[sEndTime] nvarchar DEFAULT NULL,[sImageId] nvarchar DEFAULT NULL,[sImgUrl] nvarchar DEFAULT NULL,[sSoftId] nvarchar DEFAULT NULL,[nType] integer DEFAULT NULL,[loadingtype] integer DEFAULT 0,[loadingtxt] nvarchar DEFAULT NULL,[ssBegTime] nvarchar DEFAULT NULL,[ssEndTime] nvarchar DEFAULT NULL,[nShowTime] integer DEFAULT 0);");
    }

    /**
     * Uses the same column list and defaults as LoadingInfo, so a change to one schema must be
     * copied by hand to the other. Note that the text columns sAreaCode and scityCode default to 0
     * rather than NULL.
     */
    public static boolean createLoadingAdInfoTable(SqlDatabase db){
        return db.execSql("Create  TABLE LoadingAdInfo([nRate] integer DEFAULT 0,[stxt] nvarchar DEFAULT NULL,[nAdType] integer DEFAULT 0,[sUrl] nvarchar DEFAULT NULL,[sAreaCode] nvarchar DEFAULT 0,[sbegTime] nvarchar DEFAULT NULL,[nBtmHeight] integer DEFAULT NULL,[sBtmImgUrl] nvarchar DEFAULT NULL,[scityCode] nvarchar DEFAULT 0,[sEndTime] nvarchar DEFAULT NULL,[sImageId] nvarchar DEFAULT NULL,[sImgUrl] nvarchar DEFAULT NULL,[sSoftId] nvarchar DEFAULT NULL,[nType] integer DEFAULT NULL,[loadingtype] integer DEFAULT 0,[loadingtxt] nvarchar DEFAULT NULL,[ssBegTime] nvarchar DEFAULT NULL,[ssEndTime] nvarchar DEFAULT NULL,[nShowTime] integer DEFAULT 0);");
    }
}
