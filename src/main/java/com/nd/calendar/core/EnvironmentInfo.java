/*
 * Gathers device, app and network details into public static fields that other code reads
 * directly, such as the IMEI and version name in ErrorReporter's sign. init fills most of them in
 * one pass, mainly from DeviceInfo and AppVersion. It classifies the active connection through
 * getConnectionType, which relies on isWapConnection and getMobileNetworkGeneration. Until init
 * runs, each field holds its initializer.
 */
package com.nd.calendar.core;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.nd.calendar.almanac2.DateTextUtil;
import com.nd.calendar.almanac2.AppVersion;

public class EnvironmentInfo {

	/**
	 * init leaves channelId, screenSize, macAddress, carrierName, latitude, longitude, sdkVersion
	 * and encodedClientInfo untouched.
	 */
	public static String osVersion = "";
	public static int channelId = 1;
	public static String clientVersion = "";
	public static String imei = "";
	public static String screenSize = "";
	public static String macAddress = "";
	public static String cpuAbi = "";
	public static String deviceModel = "";
	public static String imeiOrEmpty = "";
	public static int platform = 7;
	public static String networkClass = "0";
	public static int[] displayBounds = new int[2];
	public static String subscriberId = "";
	public static String carrierName = "";
	public static double latitude = 0;
	public static double longitude = 0;
	public static String userAgent = "";
	public static String locationInfo = "";

	public static String hashedAndroidId = "";
	public static String androidId = "";
	public static int sdkVersion = 1;
	public static String packageName = "";
	public static int versionCode = 0;
	public static String encodedClientInfo = "";

	/**
	 * 状态栏高度
	 */
	public static int statusBarHeight;

	/**
	 * Overwrites every field on each call; ErrorReporter's sign reads imei and
	 * clientVersion, so call this before any report.
	 */
	public static void init(Context context) {
		osVersion = DeviceInfo.getOsVersion();
		versionCode = AppVersion.getVersionCode(context);
		clientVersion = AppVersion.getVersionName(context);
		displayBounds = DeviceInfo.getScreenSize(context);
		packageName = DeviceInfo.getPackageName(context);
		imei = DeviceInfo.getImei(context);
		deviceModel = DeviceInfo.getModel();
		// platform takes DeviceInfo's SDK level, which replaces the initial 7.
		platform = DeviceInfo.getSdkVersion();
		imeiOrEmpty = DeviceInfo.getImeiOrEmpty(context);
		subscriberId = DeviceInfo.getSubscriberId(context);
		cpuAbi = DeviceInfo.getCpuAbi();
		networkClass = getConnectionType(context);
		userAgent = DeviceInfo.getUserAgent(context);
		locationInfo = AppVersion.getLocationInfo(context);
		// hashedAndroidId is the Android ID passed through DateTextUtil.sha1, and androidId holds
		// the raw value; each is read by its own DeviceInfo call.
		hashedAndroidId = DateTextUtil.sha1(DeviceInfo.getAndroidId(context));
		androidId = DeviceInfo.getAndroidId(context);

		Resources resources = context.getResources();
		// Looks up the platform's status_bar_height dimension by name; getDimension gives pixels,
		// and the cast drops the fraction.
		int resourceId = resources.getIdentifier("status_bar_height", "dimen",
				"android");
		statusBarHeight = (int) resources.getDimension(resourceId);
	}

	/**
	 * 返回当前网络连接类型代码
	 */
	static String getConnectionType(Context context) {
		// Result codes: 0 for a null context, for no active or no connected network, for any other
		// network type, or for any exception. Wi-Fi gives 10. Mobile generations 2, 3 and 4 give
		// 30, 40 and 50. Generation 1 gives 30 over WAP and 20 otherwise.
		if (context == null)
			return "0";
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if (networkInfo == null) {
				return "0";
			}
			if (!networkInfo.isConnected()) {
				return "0";
			}
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return "10";
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				// Example: raw network type 8 falls in the generation-3 group, so the result is
				// 40.
				int mobileNetworkType = getMobileNetworkGeneration(context);
				if (mobileNetworkType == 2) {
					return "30";
				} else if (mobileNetworkType == 3) {
					return "40";
				} else if (mobileNetworkType == 4) {
					return "50";
				} else {
					return isWapConnection(context) ? "30" : "20";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "0";
		}
		return "0";
	}

	public static boolean isWapConnection(Context context) {
		if (context == null)
			return false;
		boolean isWAP = false;
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager == null) {
				return false;
			}
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			// No active network, or a type name equal to wifi in any letter case, counts as not
			// WAP.
			if (networkInfo == null
					|| networkInfo.getTypeName().toLowerCase()
							.equals("wifi")) {
				isWAP = false;
			} else if (networkInfo.getExtraInfo().contains("wap")) {
				isWAP = true;
			}
		} catch (Exception ex) {
		}
		return isWAP;
	}

	private static int getMobileNetworkGeneration(Context context) {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (manager == null) {
			return 1;
		}
		// Groups raw getNetworkType() codes: 13 gives 4, and the two listed groups give 2 and 3. 0
		// or any unlisted code gives 1, as does a missing TelephonyManager.
		switch (manager.getNetworkType()) {
		case 13:
			return 4;
		case 0:
			return 1;
		case 1:
		case 2:
		case 4:
		case 7:
		case 11:
			return 2;
		case 3:
		case 5:
		case 6:
		case 8:
		case 9:
		case 10:
		case 12:
		case 14:
		case 15:
			return 3;
		}
		return 1;
	}
}
