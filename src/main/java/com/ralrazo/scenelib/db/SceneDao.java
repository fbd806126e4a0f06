/*
 * Writes scenes into the user_scene table and removes them by id or all at once. Each call goes
 * through the shared SceneDatabase, so SceneDatabase.init must have run first or db() throws
 * IllegalStateException.
 */
package com.ralrazo.scenelib.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ralrazo.scenelib.model.SceneInfo;

/** The user_scene table: the columns SceneRepository.loadUserScenes reads back. */
public class SceneDao {
	public static void save(SceneInfo scene) {
		ContentValues values = new ContentValues();
		values.put("id", scene.sceneId);
		values.put("location", scene.address);
		values.put("channel_id", scene.approveStat);
		values.put("favor", scene.favorCount);
		values.put("see", scene.viewCount);
		values.put("creator", scene.creatorId);
		values.put("desc", scene.description);
		values.put("create_time", scene.createTime);
		values.put("from_net", scene.state);
		values.put("approve_stat", scene.approveStat);
		values.put("cover", scene.cover);
		// CONFLICT_REPLACE keeps one row per scene id: saving a scene whose id is already stored
		// replaces the old row instead of failing.
		SceneDatabase.getInstance().db().insertWithOnConflict("user_scene", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public static void delete(String sceneId) {
		SceneDatabase.getInstance().db().delete("user_scene", "id = ?", new String[] { sceneId });
	}

	public static void clearAll() {
		SceneDatabase.getInstance().db().delete("user_scene", null, null);
	}
}
