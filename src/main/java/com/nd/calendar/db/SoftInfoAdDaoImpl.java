/*
 * Provides the schema for the SoftInfoAd, TipsAd, TipsGroup and ECommerce tables, plus a migration
 * that rebuilds SoftInfoAd. An instance only clears SoftInfoAd, through the database given to
 * setDatabase. The migration renames the old table, creates the new one under the same name,
 * copies the rows across, and drops the old copy only when both the create and the copy worked.
 */
package com.nd.calendar.db;

/**
 * 请不要用SQLiteDatabase操作数据库
 */
public class SoftInfoAdDaoImpl implements SettingsStore{

    public static void migrateSoftInfoAdTable(SqlDatabase database){

        try{
        	// The rename frees the name SoftInfoAd so that createSoftInfoAdTable can create the
        	// new table under it.
        	database.execSql("alter table SoftInfoAd rename to SoftInfoAd_tmp1;");
        	boolean bCreated = createSoftInfoAdTable(database);
            // Each old nSoftId is copied into the new nSoftInfoAdId primary key. Grouping by
            // nSoftId leaves one row per value, so those keys cannot clash. Within a group of
            // equal nSoftId, SQLite takes the other columns from one of the rows without any
            // ordering.
            boolean bCopied = database.execSql(
                    "insert into SoftInfoAd([nSoftInfoAdId],[nSoftId],[nSoftInfoId],[sTypeName],[nTypeSort],[nSoftSort],[nSoftIdVersion],[nOptFlag],[nPreviewPathFlag],[nIcoPathFlag],[nSoftversion],[sShelves],[sSoftversion],[sSoftName],[sScompany],[sPreviewPath],[sPackageName],[sIcoPath],[sDsescribe],[sLicense],[sSoftUrl],[fRating]) "
                  + " select [nSoftId],[nSoftId],[nSoftInfoId],[sTypeName],[nTypeSort],[nSoftSort],[nSoftIdVersion],[nOptFlag],[nPreviewPathFlag],[nIcoPathFlag],[nSoftversion],[sShelves],[sSoftversion],[sSoftName],[sScompany],[sPreviewPath],[sPackageName],[sIcoPath],[sDsescribe],[sLicense],[sSoftUrl],[fRating]"
                  + " from SoftInfoAd_tmp1 group by nSoftId ");
            // On a failed copy, the migration writes iSoftInfoVersion=1 into DbVersion and keeps
            // SoftInfoAd_tmp1.
            if( !bCopied ){
                database.execSql("update DbVersion set iSoftInfoVersion=1");
            }
            // The temporary copy is dropped only when the create and copy steps succeeded. "if exists" keeps a
            // repeat run from failing.
            if (bCreated && bCopied) {
                database.execSql("drop table if exists SoftInfoAd_tmp1;");
            }
        }catch(Exception e){
            // SqlDatabase.execSql reports SQL failures as false, so this catch receives other
            // exceptions only.
            e.printStackTrace();
        }

    }

    public static boolean createSoftInfoAdTable( SqlDatabase database ){
        // nSoftInfoAdId is an AUTOINCREMENT key, so SQLite assigns it when an insert leaves it
        // out. The migration sets it explicitly from nSoftId.
        boolean iRet = database.execSql("Create  TABLE SoftInfoAd("+
                "[nSoftInfoAdId] integer PRIMARY KEY ASC AUTOINCREMENT UNIQUE NOT NULL,"+
                "[nSoftId] int(11) DEFAULT NULL,"+
                "[nSoftInfoId] int(11) DEFAULT NULL,"+
                "[sTypeName] varchar(20) DEFAULT NULL,"+
                "[nTypeSort] int(11) DEFAULT NULL,"+
                "[nSoftSort] int(11) DEFAULT NULL,"+

                "[nSoftIdVersion] int(11) DEFAULT NULL,"+
                "[nOptFlag] int(11) DEFAULT NULL," +
                "[nPreviewPathFlag] int(11) DEFAULT NULL," +
                "[nIcoPathFlag] int(11) DEFAULT NULL," +
                "[nSoftversion] int(11) DEFAULT 0,"+
                "[sShelves] varchar(100) DEFAULT NULL,"+

                "[sSoftversion] varchar(20) DEFAULT NULL,"+
                "[sSoftName] varchar(20) DEFAULT NULL,"+
                "[sScompany] varchar(20) DEFAULT NULL,"+
                "[sPreviewPath] varchar(100) DEFAULT NULL,"+
                "[sPackageName] varchar(20) DEFAULT NULL,"+
                "[sIcoPath] varchar(100) DEFAULT NULL," +
                "[sDsescribe] varchar(500) DEFAULT NULL,"+
                "[sLicense] varchar(20) DEFAULT NULL,"+

                "[sSoftUrl] varchar(100) DEFAULT NULL,"+
                "[fRating] float(9,3) DEFAULT '0.000'"+
                ");");
        return iRet;
    }

    public static boolean createTipsAdTable( SqlDatabase database ) {
        // adid is the primary key, so inserting an existing adid fails rather than adding a
        // duplicate.
        boolean iRet = database.execSql("Create  TABLE TipsAd("+
                "[areacode] nvarchar DEFAULT NULL,"+
                "[citycode] nvarchar DEFAULT NULL,"+
                "[clsid] integer DEFAULT 0,"+
                "[adid] integer PRIMARY KEY NOT NULL,"+
                "[adname] nvarchar DEFAULT NULL,"+
                "[advendor] nvarchar DEFAULT NULL,"+
                "[adtype] integer DEFAULT 0,"+
                "[softid] nvarchar DEFAULT NULL,"+
                "[adtxt] nvarchar DEFAULT NULL,"+
              
                "[adimg] nvarchar DEFAULT NULL,"+
                "[adurl] nvarchar DEFAULT NULL,"+
                "[begtime] nvarchar DEFAULT NULL,"+
                "[endtime] nvarchar DEFAULT NULL,"+
                "[grade] integer DEFAULT 0,"+
                "[peocls] integer DEFAULT 0,"+
                "[bstop] integer DEFAULT 0,"+
                "[bdelete] integer DEFAULT 0,"+
                "[bshow] integer DEFAULT 0"+
                ");"
        );
        return iRet;
    }
    public static boolean createTipsGroupTable( SqlDatabase database ) {
        // Here bshow defaults to 1, while the bshow column in TipsAd defaults to 0.
        boolean iRet = database.execSql("Create  TABLE TipsGroup( "+
                "[clsid] integer PRIMARY KEY NOT NULL,"+
                "[clsname] nvarchar DEFAULT NULL,"+
                "[bshow] int DEFAULT 1"+
                ");"
        );
        return iRet;
    }

    public static boolean createEcommerceTable( SqlDatabase database ){
        // ebsId is a text primary key, at most one row per ebsId.
        boolean iRet = database.execSql("Create  TABLE ECommerce("+
                "[ebsId] varchar(20) PRIMARY KEY NOT NULL,"+
                "[ebsName] nvarchar DEFAULT NULL,"+
                "[ebsDesc] nvarchar DEFAULT NULL,"+
                "[ebsUrl] varchar DEFAULT NULL,"+
                "[imgUrl] varchar DEFAULT NULL,"+
                "[sRule] varchar DEFAULT NULL,"+
                "[adtype] integer DEFAULT 0,"+
                "[softid] varchar DEFAULT NULL,"+
                "[bStop] integer DEFAULT 0"+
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
    public int clearSoftAds() {
    	// The result is 1 when the delete statement ran and 0 when it failed. It is not the number
    	// of rows removed. The call goes straight to database, so setDatabase must already have
    	// been called.
    	return database.execSqlWithArgs("DELETE FROM SoftInfoAd", new Object[]{}) ? 1 : 0;
    }
    
}
