package com.ralrazo.CommData;

import com.nd.calendar.core.AppConstants;

public final class ComDataDef$CalendarData {
	
	public static final int   APP_ID_AD_BACKROUND = 8052;
	/**
	 * This reads the same field as GET_APPID, so SET_APPID changes both, while APP_ID_AD_BACKROUND
	 * stays fixed.
	 */
	public static       int GET_AD_APPID()   {  return AppConstants.appId; }
	public static void  SET_APPID(int appId) { AppConstants.appId = appId;  }
	public static final int    GET_APPID()      { return AppConstants.appId; }
	
	private static String  CHANNEL        = "91mobile";
	
	/**
	 * 获取当前渠道号.目前91mobile
	 */
	public static String     getChannel(){ return CHANNEL; }

	private static boolean SHOW_BANNER_AD = true;

	/**
	 * 设置当前渠道号
	 */
	public static void setChannel(String channel){
		// No check is made, so getChannel returns null or empty values as given.
		CHANNEL = channel;
	}
	
	/**
	 * 设置是否显示banner广告。
	 */
	public static void setShowBannerAd(boolean show){
		SHOW_BANNER_AD = show;
	}
	
	/**
	 * 获取当前banner广告状态。
	 */
	public static boolean showBannerAd(){
		return SHOW_BANNER_AD;
	}
}
