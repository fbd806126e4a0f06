/*
 * Stores scene data and tags in a private multi-process SharedPreferences file, and reads access
 * tokens from a second file. One lazily created instance keeps a single prefs handle and editor.
 * String reads and writes synchronize on a static lock. saveTags and loadTags serialize the
 * channel list to one string key through ObjectSerializer. Per-account and per-city keys are built
 * with String.format; for example, account 42 and a type named X give KEY_MSG_COUNT_ID_42_X.
 */
package com.ralrazo.scenelib.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralrazo.scenelib.common.MessageType;
import com.ralrazo.scenelib.util.ObjectSerializer;
import com.ralrazo.scenelib.model.ChannelInfo;

import java.io.IOException;
import java.util.ArrayList;

public class SceneCache {
	private static SceneCache instance;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	/**
	 * The zero-length array serves only as a monitor object for the synchronized blocks.
	 */
	private static byte[] lock = new byte[0];
	private SceneCache(Context context){
		prefs = context
				.getSharedPreferences("SCENE_PREFS", Activity.MODE_PRIVATE
						| Activity.MODE_MULTI_PROCESS);
		editor = prefs.edit();
	}
	
	/**
	 * The first call's Context opens the file. Later calls ignore their argument and return the
	 * same instance.
	 */
	public static SceneCache getInstance(Context context){
		if(instance  == null){
			instance = new SceneCache(context);
		}
		return instance;
	}
	
    public String getMsgCountBeforeTime(long accountId, MessageType type) {
        String key = String.format("KEY_MSG_COUNT_BEF_TIME_%d_%s", accountId, type.name());
        return getString(key, "0");
    }

    public String getToken(Context context, long id) {
    	SharedPreferences prefs = context
				.getSharedPreferences("SCENE_TOKEN", Activity.MODE_PRIVATE
						| Activity.MODE_MULTI_PROCESS);
    	String key = String.format("TOKEN_%d", id);
		String token = prefs.getString(key, "");
		// Example: TIME 1,000,000 ms and EXPIRES_IN 3600 put the expiry at 4,600,000 ms. If both
		// are missing they default to 0, so any token counts as expired.
		long expires_in = prefs.getLong("EXPIRES_IN", 0);
        long refreshTime = prefs.getLong("TIME", 0);
        // EXPIRES_IN and TIME are shared across all ids. A token is dropped once expires_in
        // seconds have passed since TIME.
        if(TextUtils.isEmpty(token) || (System.currentTimeMillis()-refreshTime) >= expires_in*1000){
        	token = null;
		}
        return token;
    }
	
    public String getCityLastScene(String cid) {
        String key = String.format("KEY_CITY_LAST_SCENE_%s", cid);
        return getString(key, "0");
    }
	
	/**
	 * saveBoolean and getBoolean open the same file through the Context passed in, not the cached
	 * prefs.
	 */
	public void saveBoolean(Context context, String key, boolean value) {
		SharedPreferences prefs = context.getSharedPreferences("SCENE_PREFS", Activity.MODE_PRIVATE | Activity.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public void saveTags(Context context, ArrayList<ChannelInfo> tags) {
		try {
			// The whole list replaces any earlier KEY_TAGS value. If serialization throws, nothing
			// is put and the error is only printed.
			editor.putString("KEY_TAGS", ObjectSerializer.serialize(tags));
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    public void saveCityLastScene(String cid, long sceneId) {
        String key = String.format("KEY_CITY_LAST_SCENE_%s", cid);
        saveString(key, String.valueOf(sceneId));
    }
    
	public void saveString(String key, String value) {
		synchronized (lock) {
			editor.putString(key, value);
			editor.commit();
		}
	}
	
	@SuppressWarnings("unchecked")
	public void loadTags(ArrayList<ChannelInfo> tags) {
		try {
        	String tagsCache = prefs.getString("KEY_TAGS", null);
        	if (!TextUtils.isEmpty(tagsCache)) {
        		// Deserialized channels are appended to the caller's list instead of replacing its
        		// contents. A missing or empty key leaves the list untouched.
        		tags.addAll((ArrayList<ChannelInfo>) ObjectSerializer.deserialize(tagsCache));
        	}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
    public String getMsgCountById(long accountId, MessageType type) {
        String key = String.format("KEY_MSG_COUNT_ID_%d_%s", accountId, type.name());
        return getString(key, "0");
    }
    
	public String getString(String key, String defValue) {
		synchronized (lock) {
			return prefs.getString(key, defValue);
		}
	}
	public boolean getBoolean(Context context, String key, boolean value) {
		SharedPreferences prefs = context.getSharedPreferences("SCENE_PREFS", Activity.MODE_PRIVATE | Activity.MODE_MULTI_PROCESS);
		return prefs.getBoolean(key, value);
	}
}
