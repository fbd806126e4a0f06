/*
 * Holds process-wide storage settings: the application context, and directory paths that
 * setRootPath derives from one root. The fields stay null until init and setRootPath have been
 * called.
 */
package com.belnevio.mobomarket.download.manager;

import android.content.Context;

public class DownloadPaths {
	
	public static Context context ;
	
	public static String basePath ;	
	
	public static String databaseDir ;
	
	public static String tempDir ;	

	public static String appsDir ;	

	public static String picturesDir ;	

	public static String ringsDir ;	

	public static String themesDir ;	

	public static String dataPackageDir ;
	
	public static String extraDir ;

	public static void init(Context context) {
		// Keeps the application context rather than the caller's, so passing an Activity does not
		// hold on to it.
		DownloadPaths.context = context.getApplicationContext();
	}

	/**
	 * For example, root "/root" gives appsDir "/root/apps/" and tempDir "/root/temp/"; each
	 * derived path ends in a slash.
	 */
	public static void setRootPath(String path) {
		basePath = path;		
		databaseDir = basePath + "/database/";
		tempDir = basePath + "/temp/";
		appsDir = basePath + "/apps/";
		picturesDir = basePath + "/pictures/";
		ringsDir = basePath + "/rings/";
		themesDir = basePath + "/themes/";		
		dataPackageDir = basePath + "/datapackage/";
	}
}
