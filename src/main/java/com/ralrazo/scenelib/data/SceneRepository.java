/*
 * Turns server JSON and local database rows into the scene library's model objects, and is used
 * through one lazily created shared instance. Each network method sends a request through
 * SceneApi, with the token held by AvatarLoader where it is needed, and receives the response text
 * in the caller's StringBuilder. The method then parses that text into the target objects. Most
 * methods return 0 on success and return either the request's own status or an R.string id as an
 * error code. Comment, like and report lists look up user names with a second request through
 * fillUserNames. Uploads move through the uploading table into the scene table, and
 * saveScaledPhoto produces the resized, rotated JPEG files that use the image cache directory.
 */
package com.ralrazo.scenelib.data;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.CalendarApp;
import com.ralrazo.scenelib.api.SceneApi;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.common.MessageType;
import com.ralrazo.scenelib.common.ScenePageRequest;
import com.ralrazo.scenelib.db.SceneDao;
import com.ralrazo.scenelib.db.SceneDatabase;
import com.ralrazo.scenelib.db.UploadingDao;
import com.ralrazo.scenelib.model.AdLayout;
import com.ralrazo.scenelib.model.ChannelInfo;
import com.ralrazo.scenelib.model.LatestSceneTime;
import com.ralrazo.scenelib.model.LocationInfo;
import com.ralrazo.scenelib.model.MessageSettings;
import com.ralrazo.scenelib.model.PhotoInfo;
import com.ralrazo.scenelib.model.SceneCount;
import com.ralrazo.scenelib.model.SceneDetail;
import com.ralrazo.scenelib.model.SceneDraft;
import com.ralrazo.scenelib.model.SceneGroup;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.model.SceneItem;
import com.ralrazo.scenelib.model.SceneNote;
import com.ralrazo.scenelib.model.UserAuthored;
import com.ralrazo.scenelib.model.TopicInfo;
import com.ralrazo.scenelib.model.Uploading;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.rj.common.account.config.ConfigDbHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneRepository {

	private SceneRepository() {
	}

	/**
	 * Appends each scene object from the JSON array to dest, reading the address from the location
	 * key given by address ("city", "address" or "address_short"). Returns 0 on success, or
	 * scene_err_parse if any element is malformed.
	 */
	private int parseSceneList(ArrayList<SceneInfo> dest, StringBuilder fromJson, String address) {
		int ret = 0;
		int oriSize = dest.size();
		// Despite its name, this flag is true when dest already holds entries, and only then are
		// incoming items checked against them for duplicates.
		boolean isFirstPage = dest.size() != 0;
		try {

			JSONArray jsonArray = new JSONArray(fromJson.toString());
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				SceneInfo tmp = new SceneInfo();
				tmp.sceneId = obj.optString("id");
				// cover, photos, location, favors, recommend and creator are required, and a
				// missing one raises JSONException and ends the page. see is optional, and without
				// it viewCount keeps its default.
				tmp.cover = obj.getJSONObject("cover").optString("id");
				tmp.photoCount = obj.getJSONObject("photos").optInt("num");
				tmp.city = obj.getJSONObject("location").optString("city");
				tmp.address = obj.getJSONObject("location").optString(address);
				tmp.favorCount = obj.getJSONObject("favors").optInt("num");
				JSONObject numObj = obj.optJSONObject("see");
				if (null != numObj) {
					tmp.viewCount = numObj.optInt("num");
				}
				tmp.hotScore = obj.optInt("hotscore");
				tmp.recommendScore = obj.getJSONObject("recommend").optInt("score");
				tmp.creatorId = obj.getJSONObject("creator").optLong("id");
				tmp.createTime = obj.optLong("create_time");
				tmp.description = obj.optString("desc");
				tmp.state = SceneInfo.STATE_ACTIVE;
				tmp.weatherStat = obj.optInt("weather_stat");
				tmp.approveStat = obj.optInt("approve_stat");
				boolean insert = true;
				if (isFirstPage) {
					// Walks the existing entries from the newest index backward. Example: dest
					// holds A(300), B(200) and B(200) arrives, so B equals B and is skipped. If
					// C(150) then arrives, 150 < 200 inserts it and turns off checking for the
					// rest of the page. If the walk finds neither case, the item is inserted.
					for (int j = oriSize - 1; j >= 0; j--) {
						SceneInfo dup =  dest.get(j);
						if (tmp.createTime < dup.createTime) {
							isFirstPage = false;
							insert = true;
							break;
						}
						if (tmp.sceneId.equals(dup.sceneId)) {
							insert = false;
							break;
						}
					}
				}
				if (insert) {
					dest.add(tmp);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Items parsed before the failing element stay in dest; only the rest of the page is
			// lost.
			ret = R.string.scene_err_parse;
		}
		return ret;
	}

	/**
	 * Created on first call to getInstance and then reused for the life of the process.
	 */
	private static SceneRepository instance;

	/**
	 * Lazily creates the instance on first call; the check and the assignment are not
	 * synchronized.
	 */
	public static SceneRepository getInstance() {
		if(instance == null) {
			instance = new SceneRepository();
		}
		return instance;
	}

	/**
	 * Builds the request signature as the lowercase MD5 of "channelId|page|key|date|" followed by
	 * a fixed string. The date is today's formatted date, so the same arguments give a different
	 * sign on a different day.
	 */
	private String buildSign(int page, long channelId, String key) {
		String  unicode = CalendarUtils.formatDate(new Date(System.currentTimeMillis())), sign;
		sign = CalendarUtils.md5Lower(channelId + "|" + page
				+ "|" + key + "|" + unicode + "|" + 
				"SIGN_SECRET_PLACEHOLDER");
		return sign;
	}


	/**
	 * Matches users to notes by each note's user id and sets name and residence. If the user list
	 * fails to parse, the error is dropped and every note gets the fallback name. A uid listed
	 * twice keeps its last entry.
	 */
	private void fillUserNames(Context context, long[] uids, ArrayList<? extends UserAuthored> notes, StringBuilder fromJson) throws JSONException {
		SceneApi.getInstance(context).loadUsers(uids, fromJson);
		// Keyed by "uid". A user element without a numeric uid throws and ends the fill, leaving
		// only the users read before it in the map.
		Map<Long, JSONObject> map = new HashMap<Long, JSONObject>();
		try {
			JSONArray userArray = new JSONArray(fromJson.toString());
			for (int i = 0; i < userArray.length(); ++i) {
				final JSONObject jsonObject = userArray.getJSONObject(i);
				map.put(jsonObject.getLong("uid"), jsonObject);
			}				
		} catch (JSONException e) { 
		}

		int size = notes.size();
		for (int i = 0; i < size; ++i) {
			final UserAuthored note = notes.get(i);
			final JSONObject userJson = map.get(note.getUserId());
			if (null != userJson) {
				String nickName = userJson.optString("nickname");
				// A user found with an empty nickname still gets the fixed prefix plus the id, as
				// a missing user does. For example, id 42 gives the prefix followed by 42.
				if (TextUtils.isEmpty(nickName)) {
					nickName = "游客" + note.getUserId();
				}
				note.setName(nickName);
				// Residence is province followed directly by city with no separator, and it is set
				// only for users found in the response.
				String addr = userJson.optString("resideprovince") + userJson.optString("residecity");
				note.setResidence(addr);
			} else {
				note.setName("游客" + note.getUserId());
			}
		}
	
	}

	/**
	 * Passes the pager and request count straight to SceneApi with the current token and returns
	 * its status unchanged.
	 */
	public int fetchSceneStats(Context context, long timestamp, 
			ScenePageRequest pager, int nRequest, StringBuilder fromJson) {
		int ret;
		ret = SceneApi.getInstance(context).switchMessageNotify(timestamp, pager, nRequest, AvatarLoader.getInstance().getToken(), fromJson);
		return ret;
	}

	/**
	 * Records the upload locally, uploads the file under its content hash, then publishes the
	 * scene with the returned photo id. Returns 0 on full success, scene_err_upload if the photo
	 * request is not 200, the publish status if that fails, or scene_err_parse.
	 */
	public int uploadScene(Context context, long userId, Uploading scene, StringBuilder fromJson) {
		int ret = 0;
		
		// The database must be initialised before UploadingDao and SceneDao are used below.
		SceneDatabase.getInstance().init(context, "");
		try {
			String pid ;
			// Stamped before the first save so the pending row carries the attempt time that
			// fetchUploadings later reads back as post_time.
			scene.shootTime = System.currentTimeMillis();
			UploadingDao.save(scene);
			File file =  new File(scene.filePath);
			pid = AvatarLoader.computeFileHash(file);
			ret = SceneApi.getInstance(context).uploadPhoto(pid, AvatarLoader.getInstance().getToken(), file, fromJson);
			// The photo upload signals success with 200, unlike the other calls here, which use 0.
			if (ret != 200) {
				ret = R.string.scene_err_upload;
			} else {
				JSONObject jsonObject = new JSONObject(fromJson.toString());
				String id = jsonObject.getString("id");
				String[] pids = {id};
				// 用获取到的文件ID提交中间件
				ret = SceneApi.getInstance(context).publishScene(pids, scene.longitude, 
						scene.latitude, scene.cityCode, scene.location, scene.desc, 
						scene.channelId, scene.extraInfo, scene.exifInfo, scene.tags,
						scene, fromJson);
				// Only after a successful publish is the file moved and the row moved from the
				// uploading table to the scene table. On any earlier failure the uploading row
				// remains.
				if (ret == 0) {
					jsonObject = new JSONObject(fromJson.toString());
					scene.sceneId = jsonObject.getString("scene_id");
					File newFile = new File(CalendarApp.getImageCacheDir(context), scene.sceneId + ".jpg");
					scene.filePath = newFile.getAbsolutePath();
					scene.cover = "file://" + scene.filePath;
					scene.creatorId = userId;
					// shootTime is in milliseconds and createTime in seconds, so 1234567 ms gives
					// 1234.
					scene.createTime = scene.shootTime / 1000;
					// Moves the source file to the cache name sceneId.jpg, the same name
					// loadUserScenes builds for local covers.
					file.renameTo(newFile);
					SceneDao.save(scene);
					UploadingDao.delete(scene);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ret = R.string.scene_err_parse;
		}
		return ret;
	}


	/**
	 * 加载用户上传风景
	 * @param context
	 * @param owner
	 * @param dest
	 * @return
	 */
	public int loadUserScenes(Context context, long owner, ArrayList<SceneInfo> dest) {
		// Reads the scene table for one creator, newest first, into dest; always returns 0.
		SceneDatabase.getInstance().init(context, "");
		String sql = "select * from user_scene where creator = " + owner + " order by create_time desc";
		Cursor cursor = SceneDatabase.getInstance().query(sql);
		try {
			if (null != cursor && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					SceneInfo info = new SceneInfo();
					info.sceneId = cursor.getString(cursor.getColumnIndex("id"));
					info.address = cursor.getString(cursor.getColumnIndex("location"));
					info.approveStat = cursor.getInt(cursor.getColumnIndex("channel_id"));
					info.favorCount = cursor.getInt(cursor.getColumnIndex("favor"));
					info.viewCount = cursor.getInt(cursor.getColumnIndex("see"));
					info.creatorId = cursor.getLong(cursor.getColumnIndex("creator"));
					info.description = cursor.getString(cursor.getColumnIndex("desc"));
					info.createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
					// from_net is stored in state, and STATE_DEFAULT selects the local cached file
					// as the cover instead of the stored cover URL.
					info.state = cursor.getInt(cursor.getColumnIndex("from_net"));
					info.approveStat = cursor.getInt(cursor.getColumnIndex("approve_stat"));
					File cachedFile = new File(CalendarApp.getImageCacheDir(context), info.sceneId + ".jpg");
					if (info.state == SceneInfo.STATE_DEFAULT) {
						info.cover = "file://" + cachedFile.getAbsolutePath();
					} else {
						info.cover = cursor.getString(cursor.getColumnIndex("cover"));
					}
					dest.add(info);
				}
			}
		} finally {
			// Runs even if reading a column throws, so the cursor is always released.
			ConfigDbHelper.closeCursor(cursor);
		}
		return 0;
	}
	
	/**
	 * 加载风景评论列表，并补全评论者昵称
	 */
	public int fetchComments(Context context, SceneGroup group, String id,
		String pid, String lastId, long time, int ft, StringBuilder fromJson) {
		int ret;
		// Fills group.total from "cnt" and appends one item per element of "data". Any missing
		// required field returns scene_err_parse and leaves the items added so far in group.items.
		ret = SceneApi.getInstance(context).loadSceneComments(id, pid, time, lastId, ft, 
				AvatarLoader.getInstance().getToken(), fromJson);
		if (ret != 0) {
			return ret;
		} else {
			try {
				JSONObject obj = new JSONObject(fromJson.toString());
				group.total = obj.getInt("cnt");
				JSONArray array = obj.getJSONArray("data");
				int size = array.length();
				long[] uids = new long[size];

				for (int i = 0; i < size; ++i) {
					SceneItem note = new SceneItem();
					JSONObject jsonObject = array.getJSONObject(i);
					note.id = jsonObject.getInt("id");
					note.label = jsonObject.getString("text");
					JSONObject sub = jsonObject.optJSONObject("comment");
					if (null != sub) {
						// When a "comment" object is present, replyId holds the replied
						// comment's id and replyUserId that comment's user id.
						note.replyId = sub.getLong("id");
						note.replyUserId = sub.getJSONObject("user").getLong("id");
					}
					// "user" is read with optJSONObject but then dereferenced, so an element
					// without it fails the parse.
					note.userId = jsonObject.optJSONObject("user").getLong("id");
					// create_time is in seconds and createTime in milliseconds, so 1500 becomes
					// 1500000.
					note.createTime = jsonObject.optLong("create_time") * 1000L;
					uids[i] = note.userId;
					group.items.add(note);
				}
				// Makes the second request for names; its response overwrites the comment JSON in
				// fromJson.
				fillUserNames(context, uids, group.items, fromJson);
			} catch (JSONException e) {
				e.printStackTrace();
				ret = R.string.scene_err_parse;
			}
		}
		return ret;
	}


	public int fetchLatestSceneTime(Context context, LatestSceneTime target, String cityCode, StringBuilder fromJson) {
		int ret = 0;
		// Reads only the first element of latest_scene_time. An empty array throws, which is
		// caught here, and target.latestTime is left unchanged.
		int result = SceneApi.getInstance(context).loadCityInfo(cityCode, fromJson);
		if (result == 0) {
			try {
				JSONArray array = new JSONObject(fromJson.toString()).getJSONArray("latest_scene_time");
				JSONObject obj = array.getJSONObject(0);
				target.latestTime = obj.optLong("latest_time");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ret = result;
		}
		return ret;
	}

	public int fetchSceneCount(Context context, SceneCount info, long timestamp,
			String id, String sid, MessageType type, String name, StringBuilder fromJson) {
		int ret = SceneApi.getInstance(context).loadMessageCount(timestamp, id, sid, type, name, fromJson);
		if (ret != 0) {
			ret = 0;
		} else {
			try {
				JSONObject obj = new JSONObject(fromJson.toString());
				// "count" is required, while a missing "timestamp" or "id" reads as 0.
				info.count = obj.getInt("count");
				info.timestamp = obj.optLong("timestamp");
				info.id = obj.optLong("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public int fetchMessageSettings(Context context, MessageSettings info,
 long id, StringBuilder fromJson) {
		// Reads both switches; a parse error is only logged, so the method still returns 0 with
		// info possibly partly filled.
		int ret = SceneApi.getInstance(context).loadMessageSwitch(id, AvatarLoader.getInstance().getToken(), fromJson);
		if (ret == 0) {
			try {
				JSONObject obj = new JSONObject(fromJson.toString());
				info.cMsgOn = obj.getInt("c_msg_on");
				info.fMsgOn = obj.getInt("f_msg_on");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 加载默认广告
	 * @param config
	 * @return
	 */
	public int loadAccountInfo(Context context, AdLayout config) {
		StringBuilder fromJson = new StringBuilder();
		// Requests the default configuration and parses it into config.
		int result = SceneApi.getInstance(context).loadWeatherDefault(fromJson);
		if (result == 0) {
			try {
				config.parseJson(new JSONObject(fromJson.toString()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs whenever the request succeeded, even if parsing threw, so it stores whatever
			// config.ads holds at that point.
			WeatherBackgroundManager.getInstance(context).getAlarmStore().saveAds(config.ads);
		}
		return result;
	}

	/**
	 * 按url加载广告及话题信息
	 * @param context
	 * @param config
	 * @param topicInfo
	 * @param url
	 * @return
	 */
	public int loadTopicInfo(Context context, AdLayout config, TopicInfo topicInfo, String url) {
		StringBuilder fromJson = new StringBuilder();
		// Like loadAccountInfo but for a given URL. topicInfo may be null, in which case the "top"
		// object is ignored.
		int result = SceneApi.getInstance(context).loadWeatherByUrl(fromJson, url);
		if (result == 0) {
			try {
				JSONObject jsonObject = new JSONObject(fromJson.toString());
				config.parseJson(jsonObject);
				if (null != topicInfo) {
					topicInfo.fillFromJson(jsonObject.optJSONObject("top"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			WeatherBackgroundManager.getInstance(context).getAlarmStore().saveAds(config.ads);
		}
		return result;
	}

	/**
	 * 加载风景详情，风景已不存在(404)时返回 scene_err_scene_deleted
	 */
	public int fetchSceneDetail(Context context, SceneDetail info, String id, StringBuilder fromJson) {
		int ret;
		ret = SceneApi.getInstance(context).loadSceneDetail(id, AvatarLoader.getInstance().getToken(), fromJson);
		// A 404 clears fromJson so callers do not read the error body, and maps to
		// scene_err_scene_deleted. Other nonzero statuses return immediately without parsing.
		if (ret == 404) {
			fromJson.delete(0, fromJson.length());
			ret = R.string.scene_err_scene_deleted;
		} else if (ret != 0) {
			return ret;
		} else {
			try {
				JSONObject obj = new JSONObject(fromJson.toString());
				info.id = obj.getString("id");
				JSONObject photos = obj.getJSONObject("photos");
				int num = photos.getInt("num");
				// The array is sized by "num", not by data's length, so a data array shorter than
				// num throws and gives scene_err_parse.
				if (num > 0) {
					JSONArray array = photos.getJSONArray("data");
					info.photos = new PhotoInfo[num];
					for (int i = 0; i < num; ++i) {
						JSONObject jsonObject = array.getJSONObject(i);
						info.photos[i] = new PhotoInfo();
						info.photos[i].id = jsonObject.getString("id");
						info.photos[i].favorCount = jsonObject.getJSONObject("favors").getInt("num");
						// The "mine" flag is 1 for true; any other number gives false.
						info.photos[i].mine = jsonObject.getJSONObject("favors").getInt("mine") == 1;
						info.photos[i].seeCount = jsonObject.getJSONObject("see").getInt("num");
					}
				}
				JSONObject loc = obj.getJSONObject("location");
				info.location = new LocationInfo();
				info.location.type = loc.getString("type");
				info.location.address = loc.getString("address");
				info.location.longitude = loc.getDouble("longitude");
				info.location.latitude = loc.getDouble("latitude");
				// City, city code and short address are optional and default to "" or 0. Type,
				// address and coordinates are required.
				info.location.city = loc.optString("city");
				info.location.cityCode = loc.optLong("citycode");
				info.location.addressShort = loc.optString("address_short");
				info.desc = obj.getString("desc");
				info.favorCount = obj.getJSONObject("favors").optInt("num");
				JSONObject jsonObject = obj.optJSONObject("creator");
				info.creatorId = jsonObject.optLong("id");
				info.createTime = obj.optLong("create_time");
				info.weatherStat = obj.optInt("weather_stat");

				// isNull treats both a missing key and a JSON null as absent, leaving the field at
				// its previous value.
				if(!obj.isNull("weather")) {
				    info.weather = obj.optJSONObject("weather");
                }
                if(!obj.isNull("watermark")) {
                    info.watermark = obj.optJSONObject("watermark");
                }

				if (!obj.isNull("topic_info")) {
					JSONObject topicInfo = obj.optJSONObject("topic_info");
					if (null != topicInfo) {
						info.topicInfo = new TopicInfo(topicInfo);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ret = R.string.scene_err_parse;
			}
		}

		return ret;
	}

	/**
	 * 按参数加载广告配置
	 * @param context
	 * @param key
	 * @param config
	 * @return
	 */
	public int loadAdConfig(Context context, String key, AdLayout config) {
		StringBuilder fromJson = new StringBuilder();
		// Same flow as loadAccountInfo, with the configuration selected by key; ads are saved even
		// after a parse failure.
		int result = SceneApi.getInstance(context).loadAdConfig(key, fromJson);
		if (result == 0) {
			try {
				config.parseJson(new JSONObject(fromJson.toString()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			WeatherBackgroundManager.getInstance(context).getAlarmStore().saveAds(config.ads);
		}
		return result;
	}

	/**
	 * 发送一条新评论
	 * 
	 * @param context
	 * @param sceneId
	 * @param replyId
	 * @param uid
	 * @param msg
	 * @param pid
	 * @param fromJson
	 */
	public int sendRequest(Context context, String sceneId, String replyId,
			String uid, String msg, long pid, StringBuilder fromJson) {
		int ret;
		// Passes the comment straight through with the current token; no login check is made here.
		ret = SceneApi.getInstance(context).addSceneComment(sceneId, replyId, uid, msg, pid, AvatarLoader.getInstance().getToken(), fromJson);
		return ret;
	}

	public int saveAccessToken(Context context, String appId, String appKey, String uid, StringBuilder fromJson) {
		// On a successful login, stores the token in AvatarLoader and in the SCENE_TOKEN
		// preferences with its lifetime and the current time. Returns scene_err_parse if
		// access_token or expires_in is missing.
		int ret = SceneApi.getInstance(context).login(appId, appKey, uid, fromJson);
		if (ret == 0) {
			try {
				JSONObject jsonObject = new JSONObject(fromJson.toString());
				String token = jsonObject.getString("access_token");
				// Set in memory before the preferences are written. If expires_in is missing, the
				// in-memory token is already updated but nothing is committed.
				AvatarLoader.getInstance().setToken(token);
				SharedPreferences sp =
					context.getSharedPreferences("SCENE_TOKEN",
						Context.MODE_MULTI_PROCESS);
				SharedPreferences.Editor editor = sp.edit();
				// The key carries the numeric uid, so uid "42" gives TOKEN_42. A non-numeric uid
				// makes Long.parseLong throw.
				editor.putString(String.format("TOKEN_%d", Long.parseLong(uid)), token);
				editor.putLong("EXPIRES_IN", jsonObject.getLong("expires_in"));
				editor.putLong("TIME", System.currentTimeMillis());
				editor.commit();
			} catch (JSONException e) {
				ret = R.string.scene_err_parse;
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 点赞、撤消
	 * @param context			    上下文对象
	 * @param id				     图片id
	 * @param sid				    场景sid
	 * @param add				    true点赞,false取消点赞
	 * @param fromJson			调用网络后返回的字符串
	 */
	public int favorPhoto(Context context, String id, String sid, boolean add, StringBuilder fromJson) {
		int ret;
		// Without a token, no request is sent and scene_err_not_login is returned.
		if (TextUtils.isEmpty(AvatarLoader.getInstance().getToken())) {
			ret = R.string.scene_err_not_login;
		} else {
			ret = SceneApi.getInstance(context).favorPhoto(id, sid, AvatarLoader.getInstance().getToken(), add, fromJson);
		}
		return ret;
	}

	public int deleteScene(Context context, String id, StringBuilder fromJson) {
		int ret;
		if (TextUtils.isEmpty(AvatarLoader.getInstance().getToken())) {
			ret = R.string.scene_err_not_login;
		} else {
			ret = SceneApi.getInstance(context).removeScene(id, AvatarLoader.getInstance().getToken(), fromJson);
		}
		return ret;
	}

	/**
	 * 加载本地未上传完成的风景
	 * @param context
	 * @param dest
	 * @return
	 */
	public int fetchUploadings(Context context, ArrayList<Uploading> dest) {
		SceneDatabase.getInstance().init(context, "");
		// Lists pending uploads, newest first, into dest and always returns 0.
		String sql = "select * from uploading order by post_time desc ";
		Cursor cursor = SceneDatabase.getInstance().query(sql);
		try {
			if (null != cursor && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					Uploading uploading = new Uploading();
					uploading.uploadId = cursor.getString(cursor.getColumnIndex("pic_guid"));
					uploading.location = cursor.getString(cursor.getColumnIndex("location"));
					uploading.longitude = cursor.getFloat(cursor.getColumnIndex("longitude"));
					uploading.latitude = cursor.getFloat(cursor.getColumnIndex("latitude"));
					String watermarkJson = cursor.getString(cursor.getColumnIndex("watermark"));
					if (!TextUtils.isEmpty(watermarkJson)) {
						// The watermark column fills exifInfo and the weather column fills
						// extraInfo; empty columns leave them unset.
						uploading.exifInfo = new JSONObject(watermarkJson);
					}
					String weatherJson = cursor.getString(cursor.getColumnIndex("weather"));
					if (!TextUtils.isEmpty(weatherJson)) {
						uploading.extraInfo = new JSONObject(weatherJson);
					}
					uploading.channelId = cursor.getInt(cursor.getColumnIndex("channel_id"));
					uploading.cityCode = cursor.getString(cursor.getColumnIndex("citycode"));
					uploading.desc = cursor.getString(cursor.getColumnIndex("desc"));
					// The image path is rebuilt from pic_guid in the cache directory rather than
					// read from the row.
					File cachedFile = new File(CalendarApp.getImageCacheDir(context), 
							uploading.uploadId + ".jpg");
					uploading.cover = "file://" + cachedFile.getAbsolutePath();
					uploading.filePath = cachedFile.getAbsolutePath();
					uploading.shootTime = cursor.getLong(cursor.getColumnIndex("post_time"));
					// Entries already in AvatarLoader's pending list are left out, so an upload in
					// progress is not listed twice.
					if (!AvatarLoader.getInstance().getPendingUploads().contains(uploading)) {
						dest.add(uploading);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			ConfigDbHelper.closeCursor(cursor);
		}
		return 0;
	}

	/**
	 * 得到栏目标签列表
	 * @param context
	 * @param dest
	 * @param count
	 * @param fromJson
	 * @return
	 */
	public int fetchChannels(Context context, ArrayList<ChannelInfo> dest, int count, int category, StringBuilder fromJson) {
		int ret = SceneApi.getInstance(context).loadTags(count, category, fromJson);
		if (ret == 0) {
			try {
				JSONArray array = new JSONArray(fromJson.toString());
				int length = array.length();
				for (int i = 0; i < length; ++i) {
					JSONObject obj = array.getJSONObject(i);
					// Only an explicit status of 0 hides a channel; a missing status defaults to 1
					// and is kept.
					if ( obj.optInt("status" , 1)  == 0) {
						continue;
					}
					ChannelInfo info = new ChannelInfo();
					info.id = obj.getInt("id");
					info.name = obj.getString("name");
					info.enabled = true;
					dest.add(info);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public int fetchHotScenes(Context context,  ArrayList<SceneInfo> dest, int category, long cityCode, int sortFlags, StringBuilder fromJson) {
		// The sort flags act as the page and the city code as the channel in the signature.
		String sign = buildSign(sortFlags, cityCode, "hot");
		int ret = SceneApi.getInstance(context).loadHotScenes(category, cityCode, sortFlags, sign, fromJson);
		if (ret == 0) {
			// Hot scenes take their address from the location's city key.
			ret = parseSceneList(dest, fromJson, "city");
		}
		return ret;
	}

	public int fetchUserScenes(Context context,  ArrayList<SceneInfo> dest, long owner, long timestamp, int ft, boolean database, boolean clearAll, StringBuilder fromJson) {
		// Signs with ft and timestamp, and parses the address from location.address.
		String sign = buildSign(ft, timestamp, "user");
		int ret = SceneApi.getInstance(context).loadUserScenes(owner, timestamp, ft, sign, fromJson);
		if (ret == 0) {
			ret = parseSceneList(dest, fromJson, "address");
		}
		if (ret == 0) {
			// The table is cleared only after a successful request and parse, and only when both
			// flags are set.
			if (database && clearAll) {
				SceneDao.clearAll();
			}
			for (SceneInfo sceneInfo : dest) {
				// Applies to every entry in dest, including entries present before this call, and
				// each is saved when database is true.
				sceneInfo.state = SceneInfo.STATE_ACTIVE;
				if (database) {
					SceneDao.save(sceneInfo);
				}
			}
		}
		return ret;
	}
	/**
	 * 我点赞的、赞我的、评论我的消息列表
	 * @param context
	 * @param notes
	 * @param id
	 * @param timestamp
	 * @param type
	 * @param msgId
	 * @param count
	 * @param fromJson
	 * @return
	 */

	public int fetchActivities(Context context, ArrayList<SceneNote> notes, long id, long timestamp, MessageType type,
			String msgId, int count, StringBuilder fromJson) {
		// Loads one message page and appends a SceneNote per element, then fills names. Parse
		// errors are only logged, so the request status is returned with notes possibly partly
		// filled.
		int ret = SceneApi.getInstance(context).loadMessages(id, timestamp, type, msgId, count, AvatarLoader.getInstance().getToken(), fromJson);
		if (ret == 0) {
			try {
				JSONArray array = new JSONArray(fromJson.toString());
				int length = array.length();
				long[] uids = new long[length];
				for (int i = 0; i < length; ++i) {
					JSONObject obj = array.getJSONObject(i);
					SceneNote note = new SceneNote();
					note.photoId = obj.getString("photo_id");
					note.label = obj.getString("body");
					note.userId = obj.getLong("actor");
					note.receiverId = obj.getLong("receiver");
					// event_time is in seconds, so 1500 becomes 1500000 ms.
					note.eventTime = obj.getLong("event_time") * 1000L;
					note.sceneId = obj.getString("scene_id");
					note.commentId = obj.optLong("comment_id");
					note.reply = obj.optString("reply");
					note.id = obj.getLong("id");
					uids[i] = note.userId;
					notes.add(note);
				}		
				// Resolves the actor ids collected above into names and residences.
				fillUserNames(context, uids, notes, fromJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public int fetchCityScenes(Context context,  ArrayList<SceneInfo> dest, String cityCode, int category, long timestamp, int ft, StringBuilder fromJson) {
		String sign = buildSign(ft, timestamp, "city");
		// Signs with ft and timestamp like the user list, and uses the short address for display.
		int ret = SceneApi.getInstance(context).loadChannelScenes(cityCode, category, timestamp, ft, sign, fromJson);
		if (ret == 0) {
			ret = parseSceneList(dest, fromJson, "address_short");
			
		}
		return ret;
	}

	public int fetchPhotoLikers(Context context, ArrayList<SceneDraft> dest, String photoId, String sceneId, String lastId, long timestamp, int count, StringBuilder fromJson) {
		// Same pattern as fetchActivities, producing SceneDraft entries for each user who liked
		// the photo.
		int ret = SceneApi.getInstance(context).loadPhotoLikers(photoId, sceneId, lastId, timestamp, count, AvatarLoader.getInstance().getToken(), fromJson);
		if (ret == 0) {
			try {
				JSONArray array = new JSONArray(fromJson.toString());
				int length = array.length();
				long[] uids = new long[length];

				for (int i = 0; i < length; ++i) {
					JSONObject jsonObject = array.getJSONObject(i);
					SceneDraft draft = new SceneDraft();
					draft.id = jsonObject.getInt("id");
					draft.photoId = jsonObject.getString("photo_id");
					draft.userId = jsonObject.getLong("uid");
					// create_time is kept as received, with no unit conversion, unlike the comment
					// and message lists.
					draft.createTime = jsonObject.getLong("create_time");
					uids[i] = draft.userId;
					dest.add(draft);
				}
				fillUserNames(context, uids, dest, fromJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Returns null if the request or parse fails, and an empty string if the user has no nickname.
	 */
	public String fetchNickname(Context context, long uid, StringBuilder fromJson) {
		String nickname = null;
		int ret;
		ret = SceneApi.getInstance(context).loadUser(uid, fromJson);
		if (ret == 0) {
			try {
				JSONObject jsonObject = new JSONObject(fromJson.toString());
				nickname = jsonObject.optString("nickname");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return nickname;
	}
	
	public void saveScaledPhoto(String filename, Context context, String targetFilename) {
		OutputStream os = null;
		int rotateAngle = 0;
		try {
			ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
			int width;
			// Targets a width of 1080 on taller screens whose memory class is above 40, otherwise
			// 720.
			if (context.getResources().getDisplayMetrics().heightPixels > 480
					&& am.getMemoryClass() > 40) {
				width = 720 * 3 / 2;
			} else {
				width = 720;
			}
			// 通过反射读取图片EXIF中的旋转方向
			try {
				Class<?>[] paramTypes = { String.class };
				// ExifInterface is reached by reflection. Any failure, including a missing
				// Orientation tag, leaves the angle at 0.
				Class<?> classes = Class.forName("android.media.ExifInterface");
				Constructor<?> cons = classes.getDeclaredConstructor(paramTypes);
				cons.setAccessible(true);
				Object instance = cons.newInstance(filename);
				paramTypes = new Class<?>[] { String.class };
				Method mAttribute = classes.getMethod("getAttribute", paramTypes);
				Object exif = mAttribute.invoke(instance, "Orientation");
				int tempAngle = Integer.valueOf((String) exif);
				// EXIF orientation 6, 8 and 3 map to 90, 270 and 180 degrees; other values keep 0.
				if (tempAngle == 6) {
					rotateAngle = 90;
				} else if (tempAngle == 8) {
					rotateAngle = 270;
				} else if (tempAngle == 3) {
					rotateAngle = 180;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();  
			// This first decode reads only the dimensions, without allocating pixels.
			opts.inJustDecodeBounds = true;
	        BitmapFactory.decodeFile(filename, opts);
	        // A width or height of -1 means the file could not be decoded, so nothing is written.
	        if (opts.outWidth == -1 || opts.outHeight == -1) {
	        	return;
	        }
	        BitmapFactory.Options decodeOpts = new BitmapFactory.Options();  
	        decodeOpts.inSampleSize = 1;
	        decodeOpts.inJustDecodeBounds = false;
	        int scale;
	        // Doubles the sample size while half the sampled width still exceeds the target.
	        // Example: 4000 wide with target 1080 stops at scale 2, since 4000/2/2 = 1000.
	        for (scale = 1; opts.outWidth/scale/2>width; scale*=2);
	        decodeOpts.inSampleSize = scale;
	        Bitmap bitmap = BitmapFactory.decodeFile(filename, decodeOpts);
	        // Scales the decoded width to exactly the target, so 2000 gives 0.54 and a narrower
	        // image is enlarged.
	        float ratio  =(float)width/(float)bitmap.getWidth();
	        Matrix m = new Matrix();
            // The rotation is applied before the scale; since both axes use the same ratio, the
            // result is the same either way.
            m.postRotate(rotateAngle);
            m.postScale(ratio, ratio);
	       
            Bitmap dstbmp = Bitmap.createBitmap(bitmap, 0, 0,  
            		bitmap.getWidth(), bitmap.getHeight(), m, false);  
            os = new FileOutputStream(new File(targetFilename));
	        // The bitmaps are recycled and the stream flushed only when compression succeeds.
	        if (dstbmp.compress(Bitmap.CompressFormat.JPEG, 80, os)) {
	        	dstbmp.recycle();
	        	bitmap.recycle();
	        	os.flush();
	        }
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			// 内存不足时放弃保存
		} catch (NullPointerException e) {
			e.printStackTrace();
		} finally {
			// Closes the output file on every path, including after the caught errors.
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
        
	}

	/**
	 * Returns true when the uploading table holds at least one row.
	 */
	public boolean hasPendingUploads(Context context) {
		boolean result = false;
		SceneDatabase.getInstance().init(context, "");
		String sql = "select count(pic_guid) from uploading";
		Cursor cursor = SceneDatabase.getInstance().query(sql);
		try {
			if (null != cursor && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					int count = cursor.getInt(0);
					if (count > 0) {
						result = true;
					}
				}
			}
		} finally {
			ConfigDbHelper.closeCursor(cursor);
		}
		return result;
	}

	public int switchMessageNotify(
			Context context, long timestamp, 
			ScenePageRequest pager, int nRequest, StringBuilder fromJson) {
		// The pager argument is not passed on; only timestamp, count and token reach
		// switchCommentNotify.
		return SceneApi.getInstance(context).switchCommentNotify(timestamp, nRequest, AvatarLoader.getInstance().getToken(), fromJson);
	}

	public int deleteComment(Context context, long id, StringBuilder fromJson) {
		int ret;
		// As in the other write actions, a missing token returns scene_err_not_login without a
		// request.
		if (TextUtils.isEmpty(AvatarLoader.getInstance().getToken())) {
			ret = R.string.scene_err_not_login;
		} else {
			ret = SceneApi.getInstance(context).deleteComment(id, AvatarLoader.getInstance().getToken(), fromJson);
		}
		return ret;
	}

	public int fetchCommentSettings(Context context, MessageSettings info,
			long timestamp, StringBuilder fromJson) {
		int ret = SceneApi.getInstance(context).loadCommentSwitch(timestamp, AvatarLoader.getInstance().getToken(), fromJson);
		if (ret == 0) {
			try {
				JSONObject obj = new JSONObject(fromJson.toString());
				// Only c_comment_on is read; a parse failure is logged and the request status is
				// still returned.
				info.commentOn = obj.getInt("c_comment_on");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public int reportScene(Context context, String id, String reason, String content, StringBuilder fromJson) {
		int ret;
		// Unlike reportComment, this sends the report without checking for a token first.
		ret = SceneApi.getInstance(context).reportScene(id, AvatarLoader.getInstance().getToken(), reason, content, fromJson);
		return ret;
	}
	
	public boolean isLoggedIn() {
		// Login is judged solely by a non-empty token in AvatarLoader.
		return !TextUtils.isEmpty(AvatarLoader.getInstance().getToken());
	}

	public int reportComment(Context context, long commentId, StringBuilder fromJson) {
		int ret;
		if (TextUtils.isEmpty(AvatarLoader.getInstance().getToken())) {
			ret = R.string.scene_err_not_login;
		} else {
			ret = SceneApi.getInstance(context).reportComment(commentId, AvatarLoader.getInstance().getToken(), fromJson);
		}
		return ret;
	}

}
