/*
 * Stores pending posts in the uploading table keyed by pic_guid, and removes one post by that key
 * or all of them. Every call goes through SceneDatabase, which throws IllegalStateException if
 * init was never called.
 */
package com.ralrazo.scenelib.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ralrazo.scenelib.model.Uploading;

/** The uploading table: a post waits here from its first send until it is published. */
public class UploadingDao {
	public static void save(Uploading uploading) {
		ContentValues values = new ContentValues();
		values.put("pic_guid", uploading.uploadId);
		values.put("location", uploading.location);
		values.put("longitude", uploading.longitude);
		values.put("latitude", uploading.latitude);
		// exifInfo and extraInfo are kept as their toString text, or as SQL NULL when absent, so a
		// post without them still saves.
		values.put("watermark", uploading.exifInfo == null ? null : uploading.exifInfo.toString());
		values.put("weather", uploading.extraInfo == null ? null : uploading.extraInfo.toString());
		values.put("channel_id", uploading.channelId);
		values.put("citycode", uploading.cityCode);
		values.put("desc", uploading.desc);
		values.put("post_time", uploading.shootTime);
		// CONFLICT_REPLACE means saving the same uploadId again overwrites its row rather than
		// adding a second one.
		SceneDatabase.getInstance().db().insertWithOnConflict("uploading", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public static void delete(Uploading uploading) {
		// Only uploadId is used to find the row; the other fields of the argument are ignored.
		SceneDatabase.getInstance().db().delete("uploading", "pic_guid = ?", new String[] { uploading.uploadId });
	}

	public static void clearAll() {
		SceneDatabase.getInstance().db().delete("uploading", null, null);
	}
}
