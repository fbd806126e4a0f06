package com.nd.calendar.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebSettings;

import com.nd.rj.common.util.CommonUtil;

/**
 * Device facts read from the system: OS, model, screen, telephony ids. init stores the web user agent
 * in the "DeviceParams" preferences, where CommonUtil.getUserAgent reads it.
 */
public class DeviceInfo {
	private static final String TAG = "DeviceInfo";

	public static void init(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("DeviceParams", Context.MODE_PRIVATE);
		if (prefs.getString("web-useragent", "").length() == 0) {
			String agent;
			try {
				agent = WebSettings.getDefaultUserAgent(context);
			} catch (Exception e) {
				agent = System.getProperty("http.agent", "");
			}
			if (agent != null && agent.length() > 0) {
				prefs.edit().putString("web-useragent", agent).commit();
			}
		}
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/** Width and height of the display in pixels. */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/** The IMEI, or null when the phone gives none or the app may not read it. */
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm == null ? null : tm.getDeviceId();
		} catch (Exception e) {
			Log.w(TAG, "no device id: " + e);
			return null;
		}
	}

	public static String getImeiOrEmpty(Context context) {
		String imei = getImei(context);
		return imei == null ? "" : imei;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** The SIM's subscriber id (IMSI), or "" when there is none or it may not be read. */
	public static String getSubscriberId(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm == null ? null : tm.getSubscriberId();
			return id == null ? "" : id;
		} catch (Exception e) {
			Log.w(TAG, "no subscriber id: " + e);
			return "";
		}
	}

	public static String getCpuAbi() {
		return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
	}

	public static String getUserAgent(Context context) {
		return CommonUtil.getUserAgent(context);
	}

	public static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
