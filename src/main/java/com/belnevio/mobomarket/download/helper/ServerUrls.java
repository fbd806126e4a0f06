/*
 * Static configuration: base URLs of remote services, page and help links, external-storage
 * directories and durations in milliseconds. Many values are built from others when the class
 * loads. Later assigning a public field such as marketUrl, calendarDir or secondMillis does not
 * rebuild the strings and numbers derived from it. Most fields are public and not final, so any
 * code can change them at run time.
 */
package com.belnevio.mobomarket.download.helper;

import android.os.Environment;

public class ServerUrls {

	public static String marketUrl = "http://market.vendor.example";
	public static String bbxDataUrl = "http://bbxdata.vendor.example";
	public static String appUpdateUrl = "http://appupdate.vendor.example";
	public static String resSearchUrl = "http://ressearch.vendor.example";
	public static String suggestionUrl = "http://suggestion.vendor.example";
	public static String commentUrl = "http://comment.vendor.example";
	public static String recommendUrl = "http://recommend.vendor.example";

	public static String googlePlayDetailUrl = "https://play.google.com/store/apps/details?id=";
	public static String googlePlayAppsUrl = "https://play.google.com/store/apps/";

	public static String tSjUrl = "http://t.sj.portal.example";

	public static String bbx3Url = "http://bbx3.sj.portal.example/";
	
	/**
	 * Copied when the class loads, so it keeps the value marketUrl had then even if marketUrl is
	 * reassigned later.
	 */
	public static String marketUrlAlias = marketUrl;

	public static String pandaAppUrl = "http://bbx.shortlink.example";
	
	public static String sjUpdateUrl = "http://sjupdate.vendor.example";
	
	public static String feedbackDataUrl = "http://feedback.sj.portal.example/GetResourceData.aspx?";
	
	public static String feedbackDataExtendUrl = "http://feedback.sj.portal.example/GetResourceDataExtend.aspx?";

	public static String feedbackListUrl = "http://feedback.sj.portal.example/FeedBackList.aspx?";

	public static String mobile10086Url = "http://m.10086.cn/mini/1901300/7041/0026181";
	
	public static String buyUrl = "http://android.buy.portal.example";
	
	public static String staticSjUrl = "http://sjstatic.sj.portal.example";
	
	/**
	 * The market base with a list path appended; it changes only if marketUrl is changed before
	 * this class loads.
	 */
	public static String softListUrl = marketUrl + "/soft/phone/list.aspx";
    public static String sysUrl=marketUrl + "/Sys.ashx?act=266";
	
	public static String androidHelpUrl = "bcs.cdn.example/pic/client_cache/bbxv3/help/android_newV5.html";
	public static String jijinFaqUrl = "http://jijin.portal.example/faq/sj/jjsm/";
	public static String jijinHysmUrl = "http://jijin.portal.example/faq/sj/hysm/";
	public static String medalHelpUrl = "bcs.cdn.example/pic/client_cache/bbxv3/help/android_medalV5.html";
	public static String userPointListUrl = "http://accpoint.portal.example/GiftMall/page/Assistant/UserPointList.aspx";
	public static String userAgreementUrl = "http://bcs.cdn.example/pic/client_cache/bbxv3/help/UserAgreement.html";
	public static String privacyPolicyUrl = "http://bcs.cdn.example/pic/client_cache/bbxv3/help/PrivacyPolicy.html";
	public static String disclaimerUrl = "http://bcs.cdn.example/pic/client_cache/bbxv3/help/disclaimer.html";
	public static String taobaoUrl = marketUrl + "/3rd/taobao.aspx";
	
	// 勋章
	public static String medalSjUrl = "http://medal.sj.portal.example";

	/**
	 * 勋章功能
	 */
	public static String medalServiceKey = "service_*#_www.medal2.91";

	/**
	 * Final, so fixed to marketUrl's value at class load.
	 */
	public static final String uninstallReportUrl = marketUrl
			+ "/Page/UninstallReport/";

	public static String helpUrl = marketUrl
			+ "/Help/moandroid_3_0_7_en.html";

	/**
	 * 是否启用认证
	 */
	public static boolean authEnabled = false;
	/**
	 * Computed once, at class load, from authEnabled, which is false here, so the string is empty.
	 * Setting authEnabled later leaves authParam unchanged.
	 */
	public static String authParam = authEnabled ? "&isAuth=1" : "";

	public static String servicePhone = "055500000000";

	/**
	 * Directories are full paths under the external storage root as it was at class load. The
	 * calendar subfolders all end in a slash, so a file name can be appended directly.
	 */
	public static String mobomarketDir = Environment
			.getExternalStorageDirectory() + "/mobomarket";
	// 日历目录
	public static String calendarDir = Environment
			.getExternalStorageDirectory() + "/.91Calendar";

	public static String jsonDir = calendarDir + "/json/";

	public static String imageDir = calendarDir + "/image/";

	public static String hotkeyDir = calendarDir + "/hotkey/";

	public static String cacheHttpDir = calendarDir + "/cachehttp/";

	public static String tempDir = calendarDir + "/temp/";

	public static String userImageDir = calendarDir + "/image/user/";

	public static String tempImageDir = calendarDir + "/image/temp/";

	public static String ringTempDir = calendarDir + "/ring_temp/";

	public static String demoDir = calendarDir + "/demo/";

	public static String giftDir = calendarDir + "/gift/";

	public static String activityDir = calendarDir + "/activity/";

	public static String pluginDir = calendarDir + "/plugin/";
	
	public static String reservedValue = "";
	public static String reservedParam = "";
	public static String reservedPath = "";
	

	public static String adDir = calendarDir + "/ad/";

	/**
	 * Durations in milliseconds, each built from an earlier one: an hour is 1000*60*60 = 3,600,000
	 * and a day is 86,400,000.
	 */
	public static long secondMillis = 1000;
	public static long minuteMillis = secondMillis * 60;
	public static long hourMillis = minuteMillis * 60;
	public static long dayMillis = 24 * hourMillis;
	public static long weekMillis = dayMillis * 7;
	public static long halfDayMillis = hourMillis * 12;
	/**
	 * A month is taken as 30 days and a year as 12 such months, 360 days in all: 2,592,000,000 *
	 * 12 = 31,104,000,000 ms.
	 */
	public static long monthMillis = 30 * dayMillis;
	public static long yearMillis = monthMillis * 12;

	public static long pollIntervalMillis = 1000;
	/**
	 * 1000 times the 1000 ms poll interval gives 1,000,000 ms, about 16.7 minutes.
	 */
	public static long pollLongIntervalMillis = pollIntervalMillis * 1000;
	public static final String specialUrl = marketUrl + "/soft/Res/special.html";
	public static final String specialGameUrl = marketUrl
			+ "/soft/Res/special_game.html";

	public static String statUrl = "http://bbxdata.sj.portal.example/stat.ashx";
	
	public static String testFeedbackUrl = "http://test.feedback.support.example/";
	public static String feedbackUrl = "http://feedback.support.example/";

	/**
	 * Built from feedbackUrl, not testFeedbackUrl, so it uses the feedback host plus the submit
	 * path and query.
	 */
	public static String feedbackSubmitUrl = feedbackUrl
			+ "feedback/index.php?m=admin&c=import&a=submitFeedback";
	
	/**
	 * Final copy of bbxDataUrl taken at class load.
	 */
	public static final String bbxDataUrlAlias = bbxDataUrl;
	
}
