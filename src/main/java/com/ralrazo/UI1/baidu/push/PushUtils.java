/*
 * Static helpers for push setup: reading a string from the app's manifest meta-data, splitting a
 * comma-separated list, and saving whether push binding succeeded.
 */
package com.ralrazo.UI1.baidu.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class PushUtils {
	public static String defaultValue = "";
	/**
	 * 获取meta值
	 * @param context
	 * @param metaKey
	 * @return String
	 */
	public static String getMetaData( Context context, String metaKey) {  
	  // Returns null when either argument is null, the package lookup fails, the app has no
	  // meta-data, or the key is missing or not a string.
	  Bundle metaData = null;  
	  String metaValue = null;  
	  if (null == context || null == metaKey)  
	  	return metaValue;  
	  try {  
	  	ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);   
	  	if (null != ai)
	        {  
	        	metaData = ai.metaData;  
	       } 
	       if(null != metaData)
	    	   metaValue = metaData.getString(metaKey); 
	 } catch (PackageManager.NameNotFoundException e)
	 {  
		 
	 }  
	 return metaValue;  
	}
	
	public static List<String> splitComma(String tags)
	{
		// Splits at every comma and keeps empty pieces; for example, "a,,b," gives ["a", "", "b",
		// ""]. Null or "" gives null rather than an empty list.
		List<String> res = null;
		if (tags == null || tags.equals(""))
			return null;	
		res = new ArrayList<String>();
		int  pos = tags.indexOf(',');
		while (pos != -1)
		{
			res.add(tags.substring(0, pos));
			tags = tags.substring(pos + 1);
			 pos = tags.indexOf(',');
		}
		res.add(tags);
		return res;
	}
	
	//保存绑定推送标示
	public static void saveBindFlag(Context context, boolean flag)
	{
		// Stored as "ok" or "not" under "bind_flag" in the default shared preferences; commit
		// writes the value synchronously.
		String values = flag ?"ok":"not";
		SharedPreferences p= PreferenceManager.getDefaultSharedPreferences(context) ;
		SharedPreferences.Editor e = p.edit();
		e.putString("bind_flag", values);
		e.commit();
	}
}
