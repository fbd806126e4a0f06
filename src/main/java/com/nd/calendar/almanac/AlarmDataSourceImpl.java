/*
 * Each public method builds a request with call(act), adds its own parameters, sends it through
 * get, post or text and turns the answer into a value or a boolean. A failed call or an unreadable
 * answer yields null or false and leaves the caller's holders untouched. The only state shared
 * between calls is the HTTP helper made in the constructor and the database that init stores.
 */
package com.nd.calendar.almanac;

import android.content.Context;
import android.text.TextUtils;

import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.almanac2.DateTextUtil;
import com.nd.calendar.db.SqlDatabase;
import com.nd.calendar.request.RequestUrl;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.request.NetworkUtil;
import com.ralrazo.CommData.BackgroudInfo;
import com.ralrazo.CommData.ICommData;
import com.ralrazo.CommData.LogoInfo;
import com.ralrazo.CommData.UpgradeInfo;
import com.ralrazo.CommData.fortune.PeopleListOpt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

/**
 * The calendar server's client (calendar.example/api/, one act per call). Answers are JSON; fortune
 * and people answers are read by the CommData holders' SetJsonString.
 */
public class AlarmDataSourceImpl implements AlarmDataSource {
	/**
	 * Each public method uses one act value; checkUpgrade, checkUpgradeByName and fetchUpgradeInfo
	 * share ACT_UPGRADE and differ only in the key they send (city, cityname or cuid).
	 */
	static final String API = "http://calendar.example/api/";
	static final int ACT_SERVER_TIME = 310;
	static final int ACT_CHECK_USER = 311;
	static final int ACT_FORTUNE = 312;
	static final int ACT_PEOPLE_FORTUNE = 313;
	static final int ACT_PEOPLE_LIST = 314;
	static final int ACT_PEOPLE_SYNC = 315;
	static final int ACT_PUSH_BIND = 316;
	static final int ACT_NOTIFY_SETTINGS = 317;
	static final int ACT_LOADING = 318;
	static final int ACT_UPGRADE = 319;
	static final int ACT_NEW_ANSWER = 320;

	private final Context context;
	private final NetworkUtil http;
	private SqlDatabase database;

	public AlarmDataSourceImpl(Context context) {
		// This context, not the one passed to init, is what every later call uses, including
		// checkNewAnswer and readUpgrade.
		this.context = CalendarUtils.getAppContext(context);
		this.http = new NetworkUtil(this.context);
	}

	@Override
	public void init(SqlDatabase db, Context context) {
		// Only the database is kept; the context argument is ignored, and getDatabase returns null
		// until init has run.
		this.database = db;
	}

	@Override
	public SqlDatabase getDatabase() {
		return database;
	}

	/**
	 * act is added first and NetworkUtil.prepare runs before the caller adds its own parameters,
	 * so those parameters come after whatever prepare adds.
	 */
	private static RequestUrl call(int act) {
		RequestUrl request = new RequestUrl(API);
		request.addParam("act", act);
		NetworkUtil.prepare(request);
		return request;
	}

	/** GET; the answer as JSON, or null for a failed call or an answer that is not a JSON object. */
	private JSONObject get(RequestUrl request) {
		StringBuffer out = new StringBuffer();
		// Any result other than RESULT_SUCCESS gives null, so callers cannot tell a network
		// failure from a refused request.
		if (http.request(request.toString(), out) != NetworkUtil.RESULT_SUCCESS) {
			return null;
		}
		return DateTextUtil.parseJson(out.toString());
	}

	private JSONObject post(RequestUrl request, JSONObject body) {
		StringBuffer out = new StringBuffer();
		if (http.postJson(request.toString(), body, out, 0) != NetworkUtil.RESULT_SUCCESS) {
			return null;
		}
		return DateTextUtil.parseJson(out.toString());
	}

	/** The answer's text (the people list is a JSON array), or null for a failed call. */
	private String text(RequestUrl request, JSONObject body) {
		StringBuffer out = new StringBuffer();
		// A null body selects GET and any other selects a JSON POST; the people-list download
		// passes null, and the sync passes the list's JSON.
		int rc = body == null ? http.request(request.toString(), out) : http.postJson(request.toString(), body, out, 0);
		return rc == NetworkUtil.RESULT_SUCCESS ? out.toString() : null;
	}

	@Override
	public String getServerTime() {
		JSONObject answer = get(call(ACT_SERVER_TIME));
		// A missing "time" key also gives null, the same as a failed call.
		return answer == null ? null : answer.optString("time", null);
	}

	@Override
	public int checkUser(String mobile) {
		RequestUrl request = call(ACT_CHECK_USER);
		request.addParam("mobile", mobile);
		// The result of http.request is returned as it is; the answer body goes into a buffer that
		// is then thrown away.
		return http.request(request.toString(), new StringBuffer());
	}

	@Override
	public boolean requestFortune(String userId, int rsId, ICommData param, ICommData result, Date serverDate) {
		RequestUrl request = call(ACT_FORTUNE);
		request.addParam("rs", rsId);
		// uid is left out for a null or empty userId, and date is left out when serverDate is
		// null.
		if (!TextUtils.isEmpty(userId)) {
			request.addParam("uid", userId);
		}
		if (serverDate != null) {
			request.addParam("date", CalendarUtils.formatDate(serverDate));
		}
		// param must be non-null, because its ToJsonObject becomes the POST body; the parsed
		// answer is turned back into a string because SetJsonString takes text.
		JSONObject answer = post(request, param.ToJsonObject());
		return answer != null && result.SetJsonString(answer.toString());
	}

	@Override
	public boolean requestPeopleFortune(String key, String kind, Date date, Date serverDate, ICommData result) {
		RequestUrl request = call(ACT_PEOPLE_FORTUNE);
		request.addParam("key", key);
		request.addParam("kind", kind);
		// Here date is always sent, and serverDate is accepted but not sent.
		request.addParam("date", CalendarUtils.formatDate(date));
		JSONObject answer = get(request);
		return answer != null && result.SetJsonString(answer.toString());
	}

	@Override
	public boolean upload(String userId, PeopleListOpt list, int version) {
		RequestUrl request = call(ACT_PEOPLE_LIST);
		request.addParam("uid", userId);
		request.addParam("ver", version);
		// A null answer means the call failed, and list is then left as it was.
		String answer = text(request, null);
		// An empty list (nothing above version, e.g. a new user) is an answer too; the parser takes it for none.
		return answer != null && (list.SetJsonString(answer) || "[]".equals(answer.trim()));
	}

	@Override
	public boolean upload(String userId, PeopleListOpt list) {
		RequestUrl request = call(ACT_PEOPLE_SYNC);
		request.addParam("uid", userId);
		// list supplies the body and then receives the answer; when the call fails, SetJsonString
		// is never reached and the local changes stay in list.
		String answer = text(request, list.ToJsonObject());
		return answer != null && list.SetJsonString(answer);
	}

	@Override
	public boolean saveBindInfo(String channelId, String userId) {
		RequestUrl request = call(ACT_PUSH_BIND);
		request.addParam("channelid", channelId);
		request.addParam("userid", userId);
		JSONObject answer = get(request);
		// A missing "code" reads as -1, so only an explicit 0 counts as bound.
		return answer != null && answer.optInt("code", -1) == 0;
	}

	/** setting holds "1"/"0" for warnings, weather and family notices; a refusal's message goes to errMessage. */
	@Override
	public boolean postNotifySettings(String[] setting, String userId, StringBuffer errMessage) {
		JSONObject body = new JSONObject();
		try {
			body.put("userid", userId);
			// setting needs at least three entries, or this line throws
			// ArrayIndexOutOfBoundsException. put only throws for a null key or a non-finite
			// number, neither of which can occur here, so the checked exception is rethrown
			// unchecked.
			body.put("warning", setting[0]);
			body.put("weather", setting[1]);
			body.put("family", setting[2]);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		JSONObject answer = post(call(ACT_NOTIFY_SETTINGS), body);
		if (answer == null) {
			return false;
		}
		if (answer.optInt("code", -1) != 0) {
			if (errMessage != null) {
				// The message is appended to whatever errMessage already holds; an answer with no
				// "msg" appends an empty string.
				errMessage.append(answer.optString("msg"));
			}
			return false;
		}
		return true;
	}

	/** Fills the lists with the loading screen's logos and backgrounds ({"logos":[..],"backgrounds":[..]}). */
	@Override
	public boolean readLoadingInfo(ArrayList<LogoInfo> logos, ArrayList<BackgroudInfo> backgrounds) {
		JSONObject answer = get(call(ACT_LOADING));
		if (answer == null) {
			return false;
		}
		JSONArray list = answer.optJSONArray("logos");
		// A missing array skips the loop and entries that are not objects are skipped. The lists
		// are appended to, not cleared, so calling twice with the same list stores each logo
		// twice.
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			if (o == null) continue;
			LogoInfo logo = new LogoInfo();
			logo.icon = o.optString("icon");
			logo.act = o.optString("act");
			// Missing numeric fields become 0 through optInt, while missing text fields such as
			// icon and act become "".
			logo.beginTime = o.optInt("beginTime");
			logo.endTime = o.optInt("endTime");
			logo.stat.lable = o.optString("lable");
			logos.add(logo);
		}
		list = answer.optJSONArray("backgrounds");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			if (o == null) continue;
			BackgroudInfo bk = new BackgroudInfo();
			bk.image = o.optString("image");
			bk.act = o.optString("act");
			bk.beginTime = o.optInt("beginTime");
			bk.endTime = o.optInt("endTime");
			bk.showTime = o.optInt("showTime");
			bk.fixed = o.optInt("fixed");
			// The null default keeps absent button and bundle fields null, unlike image and act,
			// which become "".
			bk.bundleId = o.optString("bundleId", null);
			bk.btnAct = o.optString("btnAct", null);
			bk.btnText = o.optString("btnText", null);
			bk.btnStyle = o.optInt("btnStyle");
			bk.stat.lable = o.optString("lable");
			backgrounds.add(bk);
		}
		// This is true whenever the answer parsed, even if both arrays were missing and nothing
		// was added.
		return true;
	}

	@Override
	public boolean checkUpgrade(int appId, String cityCode, UpgradeInfo info) {
		RequestUrl request = call(ACT_UPGRADE);
		request.addParam("appid", appId);
		request.addParam("city", cityCode);
		return readUpgrade(request, info);
	}

	@Override
	public boolean checkUpgradeByName(int appId, String cityName, UpgradeInfo info) {
		RequestUrl request = call(ACT_UPGRADE);
		request.addParam("appid", appId);
		request.addParam("cityname", cityName);
		// false here means either a failed call or an answer whose bUpdate is not 1; in the second
		// case info has still been filled.
		return readUpgrade(request, info) && info.bUpdate == 1;
	}

	@Override
	public boolean fetchUpgradeInfo(int appId, String cuid, UpgradeInfo info) {
		RequestUrl request = call(ACT_UPGRADE);
		request.addParam("appid", appId);
		request.addParam("cuid", cuid);
		return readUpgrade(request, info);
	}

	@Override
	public boolean checkNewAnswer(int appId) {
		RequestUrl request = call(ACT_NEW_ANSWER);
		request.addParam("appid", appId);
		request.addParam("cuid", CalendarAnalytics.getCuid(context));
		JSONObject answer = get(request);
		// A missing hasNew reads as 0, so only an explicit 1 reports a new answer.
		return answer != null && answer.optInt("hasNew") == 1;
	}

	private boolean readUpgrade(RequestUrl request, UpgradeInfo info) {
		JSONObject answer = get(request);
		if (answer == null) {
			return false;
		}
		try {
			// A JSONException from initDataFromJson becomes false, the same result as a failed
			// call.
			info.initDataFromJson(context, answer);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}
}
