/*
 * Static entry points other code uses to drive the widgets. Many calls just forward to
 * TimeService; skin choices are stored in the "widgeFileName" prefs and followed by a type-7
 * refresh; launcher integration goes out as broadcasts flagged FLAG_INCLUDE_STOPPED_PACKAGES so
 * stopped apps still receive them. The enabled checks combine the base, launcher and astro widget
 * flags with the weather notification setting, and the screen size string is cached for the
 * process.
 */
package com.ralrazo.Widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.RealTimeWeatherInfo;
import com.ralrazo.Widget.PandaHome.WidgetPandaBaseProvider;
import com.ralrazo.Widget.astro.WidgetAstroBaseProvider;
import com.ralrazo.Widget.notification.WeatherNotification;
import com.nd.calendar.almanac.CityStore;
import com.nd.calendar.almanac2.AppFolderUtils;

import java.io.File;

public class WidgetUtils {
	public static final String STARTUP_RECEIVER_NAME = StartupReceiver.class
			.getName();

	public static final void refresh(Context context) {
		refreshWidget(context, 0);
	}
	public static final void refreshWidget(Context context, int refAction) {
		TimeService.refreshWidget(context, refAction);
	}

	public static void setSkinPath(Context context, String skinPath) {
		TimeService.setWidgetSkin(context, skinPath);
	}

	public static final void sendPandaNotify(Context context, String mCity,
			CityWeatherInfo weatherInfo) {

		try {
			final Intent intent = new Intent(
					"com.nd.weather.pandahome.notify");

			// Without weather info only mCity is sent; otherwise the info's own city name is used,
			// and temperature, weather name and key are added only when real-time weather exists.
			if (weatherInfo == null) {
				intent.putExtra("city_name",
						mCity);
			} else {
				intent.putExtra("city_name",
						weatherInfo.getCityName());
				RealTimeWeatherInfo realWea = weatherInfo.getRealTimeWeather();
				if (realWea != null) {
					String nowWea = realWea.getNowWeather();
					String todayKey = CityStore.getWeatherKey(
							nowWea, realWea.getWeatherCode(),
							weatherInfo.isNight());
					intent.putExtra(
							"now_temp",
							realWea.getTempValue());
					intent.putExtra(
							"weahter_name",
							nowWea);
					intent.putExtra(
							"weahter_key",
							todayKey);
				}
			}
			// Lets receivers in stopped packages get the broadcast; any exception in building or
			// sending it is dropped.
			intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			context.sendBroadcast(intent);
		} catch (Exception e) {
		}
	}

	public static void setPandaSkin(Context context, String xmlPath,
			boolean defaultSkin) {
		SharedPreferences.Editor edit = WidgetHelper.getWidgetPrefs(context,
				"widgeFileName").edit();
		// A non-empty path gets a trailing separator, e.g. "skins/blue" becomes "skins/blue/";
		// null or empty is stored unchanged.
		if (!TextUtils.isEmpty(xmlPath)) {
			if (xmlPath.lastIndexOf(File.separator) != xmlPath.length() - 1) {
				xmlPath += File.separator;
			}
		}
		// The same path and flag are written to both the base keys and the panda keys.
		edit.putBoolean("default", defaultSkin);
		edit.putString("widgeXmlPath", xmlPath);

		edit.putBoolean("widget_panda_user_skin",
				defaultSkin);
		edit.putString("widget_panda_skin", xmlPath);
		edit.commit();
		// Refreshes with type 7 locally, then broadcasts ref_action 7 to any receiver of that
		// action.
		WidgetHelper.refreshWidgetsByType(context,
				7);
		Intent intent = new Intent(
				"com.nd.weather.appwidget.refresh");
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		intent.putExtra("ref_action",
				7);
		context.sendBroadcast(intent);
	}

	public static void setPandaSkinWithTheme(Context context, boolean bWith) {
		SharedPreferences.Editor edit = WidgetHelper.getWidgetPrefs(context,
				"widgeFileName").edit();
		edit.putBoolean("widget_panda_skin_with_theme",
				bWith);
		edit.commit();
		// Only switching on asks the launcher for its theme.
		if (bWith) {
			askPandaTheme(context);
		}
	}

	public static void notifyHostChanged(Context context) {
		Intent intent = new Intent("com.nd.calendar.ACTION_HOST_CHANGED");
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		context.sendBroadcast(intent);
	}

	public static final void startCityUpdate(Context context,
			int requestInterval) {
		TimeService.startCityUpdate(context, requestInterval);
	}

	public static void setFollowPanda(Context context, boolean follow) {
		TimeService.setFollowPanda(context, follow);
	}

	public static final void refreshAll(Context context) {
		TimeService.refreshAll(context);
	}

	public static final boolean isPandaVersionAtLeast(Context context,
			int requiredVersion) {
		// False when the launcher package is missing or older than requiredVersion.
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo("com.nd.android.pandahome2", 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return pi != null && pi.versionCode >= requiredVersion;
	}

	public static final boolean isAnyWidgetOrPandaEnabled(Context context) {
		boolean isPandaOrWidgetEnabled = WidgetUtils
				.isPandaOrWidgetEnabled(context);
		// Also counts the weather notification, not only widgets.
		boolean isNotifyWeatherEnabled = WeatherNotification
				.isNotifyWeatherEnabled(context);
		return isPandaOrWidgetEnabled || isNotifyWeatherEnabled;
	}

	public static final boolean isPandaOrWidgetEnabled(Context context) {
		// True if any base, launcher or astro widget flag is set.
		boolean isAnyWidgetEnabled = WidgetBaseProvider
				.isAnyWidgetEnabled(context);
		boolean isPandaWidgetEnabled = WidgetPandaBaseProvider
				.isWidgetEnabled(context);
		boolean isAstroWidgetEnabled = WidgetAstroBaseProvider
				.isWidgetEnabled(context);
		return isAnyWidgetEnabled || isPandaWidgetEnabled
				|| isAstroWidgetEnabled;
	}

	/**
	 * Computed once per process and not recomputed on later configuration changes.
	 */
	private static String screenSize = null;

	public static String getScreenSize(Context context) {
		if (screenSize == null) {
			DisplayMetrics dm = new DisplayMetrics();
			dm = context.getResources().getDisplayMetrics();
			// Shorter side first, so orientation does not matter: 1920x1080 in landscape gives
			// "1080*1920".
			int screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
			int screenHeight = Math.max(dm.widthPixels, dm.heightPixels);
			screenSize = screenWidth + "*" + screenHeight;
		}
		return screenSize;
	}

	public static String getSkinPath(Context context) {
		SharedPreferences pref = WidgetHelper.getWidgetPrefs(context,
				"widgeFileName");
		String xmlPath = pref.getString("widgeXmlPath", "");
		// An empty stored path falls back to the built-in "skin1/" folder; the "default" flag is
		// then not consulted.
		if (xmlPath.equals("")) {
			xmlPath = "skin1/";
		} else {
			boolean isDefault = pref.getBoolean(
					"default", false);
			if (isDefault) {
				// Built-in skin folder moved: look it up in the app folder instead
				File defaultSkinFile = new File(xmlPath);
				// A missing default path is rebuilt from the app folder and its last name:
				// "/a/skin1/" with app folder "/b" gives "/b/skin1/"; with an empty app folder the
				// stored path is returned.
				if (!defaultSkinFile.exists()) {
					StringBuilder sbSkinPath = new StringBuilder(
							AppFolderUtils.getAppFolder());
					if (sbSkinPath.length() > 0) {
						sbSkinPath.append(File.separator).append(
								defaultSkinFile.getName()).append(
								File.separator);
						xmlPath = sbSkinPath.toString();
					}
				}
			}
		}
		return xmlPath;
	}

	public static String getPandaSkinPath(Context context) {
		SharedPreferences pref = WidgetHelper.getWidgetPrefs(context,
				"widgeFileName");
		String xmlPath = pref.getString(
				"widget_panda_skin", "");
		// Empty means the built-in "skin2/" folder.
		if (xmlPath.equals("")) {
			xmlPath = "skin2/";
		}
		return xmlPath;
	}

	public static boolean isPandaUserSkin(Context context) {
		SharedPreferences pref = WidgetHelper.getWidgetPrefs(context,
				"widgeFileName");
		return pref.getBoolean(
				"widget_panda_user_skin", false);
	}

	public static boolean isDefaultSkin(Context context) {
		SharedPreferences pref = WidgetHelper.getWidgetPrefs(context,
				"widgeFileName");
		return pref.getBoolean("default", false);
	}

	public static boolean isPandaSkinWithTheme(Context context) {
		SharedPreferences pref = WidgetHelper.getWidgetPrefs(context,
				"widgeFileName");
		// Unset means on, so following the launcher theme is the default.
		return pref.getBoolean(
				"widget_panda_skin_with_theme", true);
	}

	public static void askPandaTheme(Context context) {
		Intent intent = new Intent("com.nd.android.pandahome.ASK_THEME");
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		context.sendBroadcast(intent);
	}

	/**
	 * Restores the values getSkinPath and getPandaSkinPath fall back to and redraws with type 7;
	 * unlike setPandaSkin it sends no broadcast.
	 */
	public static void resetSkins(Context context) {
		SharedPreferences.Editor edit = WidgetHelper.getWidgetPrefs(context,
				"widgeFileName").edit();
		edit.putBoolean("default", false);
		edit.putString("widgeXmlPath",
				"skin1/");
		edit.putBoolean("widget_panda_user_skin",
				false);
		edit.putString("widget_panda_skin",
				"skin2/");
		edit.commit();
		WidgetHelper.refreshWidgetsByType(context,
				7);

	}

	public static void refreshTimeService(Context context) {
		TimeService.startService(context);
	}


	/**
	 * Redraws the widgets and the weather notification after a setting they show has changed.
	 */
	public static void notifyWidgetChange(Context context) {
		refresh(context);
		updateNotification(context);
	}

	/**
	 * Shows, updates or removes the weather notification as "show_notity_weather" now says.
	 */
	public static void updateNotification(Context context) {
		WeatherNotification.getInstance().refreshNotificationAsync(context);
	}

	/**
	 * Whether the weather widget of the 91 launcher is switched on (widget prefs, default on).
	 */
	public static boolean isWeatherWidgetEnabled(Context context) {
		return WidgetHelper.getWidgetPrefs(context, "widgeFileName").getBoolean(
				"weather_widget_enabled", true);
	}

	/**
	 * Stores the weather widget switch and redraws all widgets with it.
	 */
	public static void setWeatherWidgetEnabled(Context context, boolean enabled) {
		SharedPreferences.Editor edit = WidgetHelper.getWidgetPrefs(context,
				"widgeFileName").edit();
		// commit stores synchronously, so refreshAll runs against the new value.
		edit.putBoolean("weather_widget_enabled", enabled);
		edit.commit();
		refreshAll(context);
	}
}
