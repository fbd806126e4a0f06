/*
 * Static helpers over the private "cache" SharedPreferences file that store string values by key.
 * WeatherLoadTask keeps each city's weather JSON and fetch date here. A missing key reads as an
 * empty string.
 */
package com.ralrazo.UI1.weather;

import android.content.Context;
import android.content.SharedPreferences;

public class WeatherPrefs {
	private static String PREFS_NAME = "cache";

	private static SharedPreferences getPrefs(Context ctx) {
		return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getValue(Context ctx, String key) {
		SharedPreferences prefs = getPrefs(ctx);
		return prefs.getString(key, "");
	}

	public static void putValue(Context ctx, String key, String value) {
		SharedPreferences prefs = getPrefs(ctx);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putString(key, value);
		// commit writes synchronously, so the value is persisted when putValue returns, and the
		// caller's thread waits for the write.
		ed.commit();
	}

	public static void removeValue(Context ctx, String key) {
		SharedPreferences prefs = getPrefs(ctx);
		SharedPreferences.Editor ed = prefs.edit();
		ed.remove(key);
		ed.commit();
	}
}
