/*
 * Wraps the calendarSet SharedPreferences file behind one shared instance, so callers read typed
 * values with defaults and write them back at once. The constructor opens the file through the
 * application context and keeps a single Editor. Each put method stages its value in that editor
 * and then commits synchronously. remove only stages, and the change reaches disk with the next
 * commit or put. reload swaps both the preferences and the editor for fresh ones.
 */
package com.nd.calendar.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nd.calendar.almanac2.CalendarUtils;

/**
 * 基于 SharedPreferences 的配置读写帮助类
 */
public class ConfigHelper {
	private static String prefsName = "calendarSet";
	private static ConfigHelper instance = null;

	protected SharedPreferences prefs;
	protected SharedPreferences.Editor editor;
	private Context appContext;

	private ConfigHelper(Context appContext) {
		super();
		if (appContext == null) {
			Log.e("ConfigHelper", "the context point is null");
		}
		this.appContext = CalendarUtils.getAppContext(appContext);
		prefs = getPrefs(this.appContext);
		editor = this.prefs.edit();
	}

	/**
	 * The first caller's context builds the instance; later calls return that instance and ignore
	 * their argument.
	 */
	public static ConfigHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ConfigHelper(context);
		}
		return instance;
	}

	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
	}

	public float getFloat(String key, float defautlValue) {
		return prefs.getFloat(key, defautlValue);
	}

	public int getInt(String key, int defautlValue) {
		return prefs.getInt(key, defautlValue);
	}

	public long getLong(String key, long defautlValue) {
		return prefs.getLong(key, defautlValue);
	}

	/**
	 * A missing key yields the empty string, not null.
	 */
	public String getString(String key) {
		return prefs.getString(key, "");
	}
	
	public String getStringOrDefault(String key, String defautlValue) {
		return prefs.getString(key, defautlValue);
	}

	/**
	 * Synchronized on this instance, so two commits of the shared editor never overlap. The
	 * boolean result is dropped by the put methods.
	 */
	public synchronized boolean commit() {
		return editor.commit();
	}

	public boolean getBoolean(String key, boolean defautlValue) {
		return prefs.getBoolean(key, defautlValue);
	}

	/**
	 * Any edit staged on the old editor and not yet committed, such as a remove, is dropped along
	 * with it.
	 */
	public void reload() {
		this.prefs = getPrefs(appContext);
		this.editor = this.prefs.edit();
	}

	/**
	 * Only staged: contains still sees the key until commit() or any put runs.
	 */
	public void remove(String key) {
		editor.remove(key);
	}

	public void putFloat(String key, float value) {
		this.editor.putFloat(key, value);
		commit();
	}

	public void putInt(String key, int value) {
		this.editor.putInt(key, value);
		commit();
	}

	public void putLong(String key, long value) {
		this.editor.putLong(key, value);
		commit();
	}

	public void putString(String key, String value) {
		this.editor.putString(key, value);
		commit();
	}

	public void putBoolean(String key, boolean value) {
		this.editor.putBoolean(key, value);
		commit();
	}

	public boolean contains(String key) {
		return this.prefs.contains(key);
	}

}
