package com.nd.calendar.almanac2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.nd.calendar.core.ConfigHelper;

/**
 * The installed version of the app, the widget-skin switch and the last located city, as kept in the
 * settings.
 */
public class AppVersion {

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.w("AppVersion", e);
			return null;
		}
	}

	/** versionCode of the installed package; 0 when the package manager does not know it. */
	public static int getVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/** versionName of the installed package; "" when unknown. */
	public static String getVersionName(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/** Whether widgets draw with the chosen skin (setting widget_skin_enabled, on by default; the main
	 *  screen keeps the date of its skin check under widget_skin_check). */
	public static boolean isSkinEnabled(Context context) {
		return ConfigHelper.getInstance(context).getBoolean("widget_skin_enabled", true);
	}

	public static void setSkinEnabled(Context context, boolean enabled) {
		ConfigHelper.getInstance(context).putBoolean("widget_skin_enabled", enabled);
	}

	/** The located city as stored by the weather update ("code;lat;lon"); "" before the first fix. */
	public static String getLocationInfo(Context context) {
		return ConfigHelper.getInstance(context).getStringOrDefault("location_city_info", "");
	}
}
