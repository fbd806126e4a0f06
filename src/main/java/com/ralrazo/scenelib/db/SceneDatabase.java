package com.ralrazo.scenelib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

/**
 * The scene community's own database: user_scene (the signed-in user's scenes, kept for the user page
 * before the server answers) and uploading (posts not yet published). init opens it once per process.
 */
public class SceneDatabase {
	private static final String DEFAULT_NAME = "scene.db";
	private static final int VERSION = 1;

	private static SceneDatabase instance;

	private SQLiteOpenHelper helper;

	public static synchronized SceneDatabase getInstance() {
		if (instance == null) {
			instance = new SceneDatabase();
		}
		return instance;
	}

	/** Opens the database (name empty: scene.db) unless it is open already. */
	public synchronized void init(Context context, String name) {
		if (helper != null) {
			return;
		}
		helper = new SQLiteOpenHelper(context.getApplicationContext(), TextUtils.isEmpty(name) ? DEFAULT_NAME : name,
				null, VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("create table if not exists user_scene (id text primary key, location text, channel_id integer,"
						+ " favor integer, see integer, creator integer, desc text, create_time integer, from_net integer,"
						+ " approve_stat integer, cover text)");
				db.execSQL("create table if not exists uploading (pic_guid text primary key, location text, longitude real,"
						+ " latitude real, watermark text, weather text, channel_id integer, citycode text, desc text,"
						+ " post_time integer)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	SQLiteDatabase db() {
		if (helper == null) {
			throw new IllegalStateException("SceneDatabase.init was not called");
		}
		return helper.getWritableDatabase();
	}

	public Cursor query(String sql) {
		return db().rawQuery(sql, null);
	}
}
