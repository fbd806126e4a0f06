/*
 * Wraps the scene server's HTTP endpoints, one method each. Every call builds a query from
 * key/value pairs and sends it through request, either by GET in the URL or by POST as a UTF-8
 * form body. The response text is written into the caller's StringBuilder. A single process-wide
 * instance holds only a Context. Each call blocks on the network, with a 15-second connect timeout
 * and a 15-second read timeout, so calls belong off the main thread. Failures come back as
 * numbers, not exceptions: HTTP statuses mixed with an R.string resource id.
 */
package com.ralrazo.scenelib.api;

import android.content.Context;
import android.text.TextUtils;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.common.MessageType;
import com.ralrazo.scenelib.common.ScenePageRequest;
import com.ralrazo.scenelib.model.Uploading;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every call the scene community makes to its server (scene.example). Each answer's body goes into the
 * StringBuilder; the result is 0 when the server answered 200, else the HTTP status, or
 * network_conn_failed when it could not be reached. uploadPhoto returns the HTTP status itself (200 = OK).
 */
public class SceneApi {
	private static final String HOST = "http://scene.example/scene/";
	/**
	 * In milliseconds, applied separately to connecting and to reading.
	 */
	private static final int TIMEOUT = 15000;

	private static SceneApi instance;

	private final Context context;

	private SceneApi(Context context) {
		// Prefers the application Context so the singleton does not keep an activity alive. Falls
		// back to the given context when getApplicationContext returns null.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * The first caller's context creates the instance. Contexts passed in later calls are ignored.
	 */
	public static synchronized SceneApi getInstance(Context context) {
		if (instance == null) {
			instance = new SceneApi(context);
		}
		return instance;
	}

	public String getPhotoUrl(String photoId, int size) {
		// photoId is URL-encoded, and null or empty becomes an empty id. For example, id abc with
		// size 200 gives HOST + photo?id=abc&size=200.
		return HOST + "photo?id=" + encode(photoId) + "&size=" + size;
	}

	// ---- lists ----

	public int loadHotScenes(int category, long cityCode, int sortFlags, String sign, StringBuilder out) {
		return get("hot", out, "cat", category, "citycode", cityCode, "sort", sortFlags, "sign", sign);
	}

	public int loadChannelScenes(String cityCode, int category, long timestamp, int ft, String sign, StringBuilder out) {
		return get("city", out, "citycode", cityCode, "cat", category, "ts", timestamp, "ft", ft, "sign", sign);
	}

	public int loadUserScenes(long owner, long timestamp, int ft, String sign, StringBuilder out) {
		return get("user_scenes", out, "uid", owner, "ts", timestamp, "ft", ft, "sign", sign);
	}

	/** A page of the topic's scenes older than the cursor (0: the newest), which SceneParser.loadScenes hands on as accountId. */
	public int loadTopicScenes(int topicId, long timestamp, int count, int sceneNum, StringBuilder out) {
		return get("topic_scenes", out, "topic", topicId, "ts", timestamp, "count", count, "num", sceneNum);
	}

	public int loadTopics(long id, int flag, StringBuilder out) {
		return get("topic", out, "id", id, "flag", flag);
	}

	public int loadTopicList(long accountId, int count, int sceneNum, StringBuilder out) {
		return get("topics", out, "uid", accountId, "count", count, "num", sceneNum);
	}

	public int loadCityInfo(String cityCode, StringBuilder out) {
		return get("city_info", out, "citycode", cityCode);
	}

	public int loadTags(int count, int category, StringBuilder out) {
		return get("tags", out, "count", count, "cat", category);
	}

	// ---- a scene ----

	/** A scene's detail; 404 when the scene is gone. */
	public int loadSceneDetail(String id, String token, StringBuilder out) {
		return get("detail", out, "id", id, "token", token);
	}

	public int removeScene(String id, String token, StringBuilder out) {
		return post("delete", out, "id", id, "token", token);
	}

	public int favorPhoto(String photoId, String sceneId, String token, boolean add, StringBuilder out) {
		// The add flag is sent as 1 or 0.
		return post("favor", out, "id", photoId, "sid", sceneId, "token", token, "add", add ? 1 : 0);
	}

	public int reportScene(String id, String token, String reason, String content, StringBuilder out) {
		return post("report", out, "id", id, "sid", reason, "type", content, "token", token);
	}

	public int loadSceneComments(String id, String photoId, long time, String lastId, int ft, String token, StringBuilder out) {
		return get("comments", out, "id", id, "pid", photoId, "time", time, "sid", lastId, "ft", ft, "token", token);
	}

	public int addSceneComment(String sceneId, String replyId, String uid, String msg, long photoId, String token, StringBuilder out) {
		return post("comment", out, "sid", sceneId, "reply", replyId, "uid", uid, "msg", msg, "pid", photoId, "token", token);
	}

	/** Removes the comment of that id (its author or the scene's owner may): 403 for anyone else, 404 when gone. */
	public int deleteComment(long id, String token, StringBuilder out) {
		return post("comment_delete", out, "id", id, "token", token);
	}

	/** Reports the comment of that id to the server's moderators; scene_test_photo when it is gone. */
	public int reportComment(long id, String token, StringBuilder out) {
		int ret = post("comment_report", out, "id", id, "token", token);
		return ret == 404 ? R.string.scene_test_photo : ret;
	}

	/** The likers of a photo. */
	public int loadPhotoLikers(String photoId, String sceneId, String lastId, long timestamp, int count, String token, StringBuilder out) {
		return get("likers", out, "pid", photoId, "sid", sceneId, "ts", lastId, "time", timestamp, "since", count, "token", token);
	}

	// ---- users, messages, settings ----

	public int login(String appId, String appKey, String uid, StringBuilder out) {
		return post("login", out, "appid", appId, "appkey", appKey, "uid", uid);
	}

	public int loadUsers(long[] uids, StringBuilder out) {
		StringBuilder ids = new StringBuilder();
		// A null array sends uids as an empty value. For example, {5, 7} becomes "5,7", which is
		// encoded on the way out as 5%2C7.
		for (int i = 0; uids != null && i < uids.length; i++) {
			if (i > 0) {
				ids.append(',');
			}
			ids.append(uids[i]);
		}
		return get("users", out, "uids", ids.toString());
	}

	public int loadUser(long uid, StringBuilder out) {
		return get("user", out, "uid", uid);
	}

	public int loadMessages(long id, long timestamp, MessageType type, String msgId, int count, String token, StringBuilder out) {
		// A null type is left out of the query entirely, because query drops null values.
		return get("messages", out, "uid", id, "ts", timestamp, "type", type == null ? null : type.name(), "msgid", msgId,
				"count", count, "token", token);
	}

	/** New messages of the user: before holds the last-read time, lastIds the last-read id, per type (all: comment,favor,sys). */
	public int loadMessageCount(long uid, String before, String lastIds, MessageType type, String token, StringBuilder out) {
		return get("message_count", out, "uid", uid, "ts", before, "since", lastIds, "type", type == null ? null : type.name(),
				"token", token);
	}

	public int loadMessageSwitch(long uid, String token, StringBuilder out) {
		return get("message_switch", out, "uid", uid, "token", token);
	}

	public int loadCommentSwitch(long uid, String token, StringBuilder out) {
		return get("comment_switch", out, "uid", uid, "token", token);
	}

	public int switchMessageNotify(long timestamp, ScenePageRequest request, int value, String token, StringBuilder out) {
		// A null request omits the name parameter, because query drops null values.
		return post("message_switch", out, "ts", timestamp, "name", request == null ? null : request.name(), "value", value,
				"token", token);
	}

	public int switchCommentNotify(long timestamp, int value, String token, StringBuilder out) {
		return post("comment_switch", out, "ts", timestamp, "value", value, "token", token);
	}

	// ---- posting ----

	/** Sends a photo's bytes; returns the HTTP status (200 = stored, the body holds its id). */
	public int uploadPhoto(String md5, String token, File file, StringBuilder out) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			// md5 and token travel in the URL, while the body carries the raw JPEG bytes.
			conn = open("upload?" + query("md5", md5, "token", token));
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "image/jpeg");
			OutputStream os = conn.getOutputStream();
			in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			// Streams the file in 8 KB chunks, so a large photo never has to fit in memory.
			while ((n = in.read(buffer)) > 0) {
				os.write(buffer, 0, n);
			}
			os.close();
			int status = conn.getResponseCode();
			readBody(conn, status, out);
			// Unlike request, this returns the raw status, so success here is 200, not 0.
			return status;
		} catch (IOException e) {
			// A missing or unreadable file also ends here, through FileNotFoundException, and
			// gives the same network error id.
			return R.string.network_conn_failed;
		} finally {
			// Closes quietly, so a failure while closing cannot replace the result already chosen.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public int publishScene(String[] photoIds, double longitude, double latitude, String cityCode, String location,
			String desc, long channelId, JSONObject extra, JSONObject exif, String[] tags, Uploading scene, StringBuilder out) {
		JSONArray pids = new JSONArray();
		// A null array produces an empty JSON array, [].
		for (int i = 0; photoIds != null && i < photoIds.length; i++) {
			pids.put(photoIds[i]);
		}
		JSONArray tagArray = new JSONArray();
		for (int i = 0; tags != null && i < tags.length; i++) {
			tagArray.put(tags[i]);
		}
		// extra is sent only when it is present and scene.weatherFlag is non-zero. Whenever extra
		// is non-null, scene is read, so it must not be null then. The token comes from
		// AvatarLoader, not from a parameter.
		return post("publish", out, "pids", pids.toString(), "lon", longitude, "lat", latitude, "citycode", cityCode,
				"location", location, "desc", desc, "channel", channelId, "extra", extra == null || scene.weatherFlag == 0 ? null : extra.toString(),
				"exif", exif == null ? null : exif.toString(), "tags", tagArray.toString(),
				"token", com.ralrazo.scenelib.common.AvatarLoader.getInstance().getToken());
	}

	// ---- banners and ads ----

	public int loadWeatherDefault(StringBuilder out) {
		return get("banner", out);
	}

	public int loadWeatherByUrl(StringBuilder out, String url) {
		// The url is used as given, without the HOST prefix, and is fetched by GET.
		return request(url, null, out);
	}

	public int loadAdConfig(String key, StringBuilder out) {
		return get("banner", out, "key", key);
	}

	// ---- transport ----

	private int get(String path, StringBuilder out, Object... params) {
		String q = query(params);
		// The ? is added only when at least one non-null parameter remains.
		return request(HOST + path + (q.length() > 0 ? "?" + q : ""), null, out);
	}

	private int post(String path, StringBuilder out, Object... params) {
		// An empty query is still a non-null form, so post always sends a POST, even with no
		// parameters.
		return request(HOST + path, query(params), out);
	}

	private int request(String url, String form, StringBuilder out) {
		HttpURLConnection conn = null;
		try {
			// Opens a new connection for each call. The finally block disconnects it whatever the
			// outcome.
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
				OutputStream os = conn.getOutputStream();
				os.write(form.getBytes("UTF-8"));
				os.close();
			}
			int status = conn.getResponseCode();
			readBody(conn, status, out);
			// Maps 200 to 0, so callers test for 0. Any other status, including other 2xx codes,
			// is returned unchanged.
			return status == 200 ? 0 : status;
		} catch (IOException e) {
			// Returns a string resource id. AvatarLoader.showError recognises such ids by their
			// 0x7f high byte and shows their text.
			return R.string.network_conn_failed;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private HttpURLConnection open(String path) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(HOST + path).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static void readBody(HttpURLConnection conn, int status, StringBuilder out) throws IOException {
		// getInputStream throws for error statuses, so 4xx and 5xx bodies are read from the error
		// stream, which may be null.
		InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
		if (out == null) {
			return;
		}
		// Clears the builder before filling it, so a reused builder never mixes two answers. When
		// there is no stream, the builder stays empty.
		out.setLength(0);
		if (in == null) {
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		// Decodes the whole body at once, so a multi-byte UTF-8 character split across two buffers
		// still decodes correctly.
		out.append(new String(bytes.toByteArray(), "UTF-8"));
	}

	private static String query(Object... params) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		// Reads the arguments as key, value pairs. A trailing key without a value is ignored, and
		// a null value drops its key. LinkedHashMap keeps the given order; a repeated key keeps
		// its first position but takes the last value.
		for (int i = 0; i + 1 < params.length; i += 2) {
			if (params[i + 1] != null) {
				map.put((String) params[i], params[i + 1]);
			}
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Only values are encoded, and keys are written as given. Numbers and booleans go
			// through String.valueOf, so 15 becomes 15 and true becomes true.
			sb.append(e.getKey()).append('=').append(encode(String.valueOf(e.getValue())));
		}
		return sb.toString();
	}

	private static String encode(String value) {
		// Null and empty values both become an empty string.
		if (TextUtils.isEmpty(value)) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (IOException e) {
			// UnsupportedEncodingException is an IOException. UTF-8 is a charset every Java
			// platform must support, so this fallback is not expected to run.
			return value;
		}
	}
}
