/*
 * Builds JSON error reports about failed or unparsable weather API responses and posts them,
 * signed, to one fixed reporting URL. getInstance must run first, because it creates the singleton
 * along with the static NetworkUtil and ConfigHelper that every report method uses. Callers
 * register a request URL per city code with setServerUrl or setServerUrl210, and the report
 * methods copy that URL into the payload. Each report checks the config_enable_error_report flag,
 * assembles id, reason, server and client objects, adds the sign, and prints any exception raised
 * inside its try instead of throwing it.
 */
package com.nd.calendar.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.request.RequestUrl;
import com.nd.calendar.request.NetworkUtil;

/**
 * 错误信息上报
 * 
 */
public class ErrorReporter {
	/**
	 * Id choice: the main-interface parse reports use parseErrorId, reportHttpFailure uses
	 * requestErrorId, and the 210 reports plus reportParseFailureWithBody use api210ErrorId.
	 */
	public static int parseErrorId = 2100001;
	public static int requestErrorId = 2100003;
	private static ErrorReporter instance;
	private static ConfigHelper configHelper;
	private static NetworkUtil httpClient = null;
	/**
	 * Maps city code to request URL for the main interface. A later setServerUrl with the same
	 * code replaces the earlier URL.
	 */
	private Map<String, String> serverUrls = new HashMap<String, String>();
	/** 新接口独立存放  **/
	public static int api210ErrorId = 2100004;
	/**
	 * Holds the same mapping for the 210 interface. The 210 reports and reportParseFailureWithBody
	 * read from it.
	 */
	private Map<String, String> serverUrls210 = new HashMap<String, String>();

	public static ErrorReporter getInstance(Context context) {
		// The context matters only on this first call, where both statics are built from it.
		if (instance == null) {
			instance = new ErrorReporter();
			httpClient = new NetworkUtil(context);
			configHelper = ConfigHelper.getInstance(context);
		}
		return instance;
	}

	// 主接口返回状态错误
	public void reportHttpFailure(String citycode, int code, String webcode,
			String headers, String requestHeader) {
		// Reporting stays on unless the stored flag is false, because a missing key defaults to
		// true. This check sits outside the try, so getInstance must already have set
		// configHelper.
		if (!configHelper.getBoolean("config_enable_error_report", true)) {
			return;
		}
		try {
			JSONObject result = new JSONObject();
			JSONObject server = new JSONObject();
			JSONObject request = new JSONObject();
			// With no URL registered for this city code, the map returns null and JSONObject.put
			// drops the url key. A null requestHeader likewise omits headers.
			request.put("url", serverUrls.get(citycode));
			request.put("headers", requestHeader);
			JSONObject respone = new JSONObject();
			respone.put("code", code);
			respone.put("headers", headers);
			respone.put("body", webcode);
			server.put("request", request);
			// Every report uses the key respone. Changing it in one method alone would make the
			// payloads differ.
			server.put("respone", respone);
			JSONObject client = new JSONObject();
			client.put("citycode", citycode);

			result.put("id", requestErrorId);
			result.put("reason", "主接口请求失败");
			result.put("server", server);
			result.put("client", client);
			String url = "http://weather.example/api/?act=113";
			RequestUrl request2 = new RequestUrl(url);
			// prepare runs before this method's own params are added. Every report, including the
			// main-interface ones, sends type=210.
			NetworkUtil.prepare(request2);
			request2.addParam("type", "210");
			// The sign hashes errorLog, IMEI and version joined by "|", taken from
			// EnvironmentInfo, so its init must have run first.
			request2.addParam("sign", CalendarUtils.md5Lower("errorLog" + "|"
					+ EnvironmentInfo.imei + "|"
					+ EnvironmentInfo.clientVersion));
			// Passes the built query URL, the JSON body, null and 15000 to postJson. Any exception
			// is printed here and not rethrown.
			httpClient.postJson(request2.toString(), result, null, 15000);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setServerUrl(String citycode, String url) {
		serverUrls.put(citycode, url);
	}

	// 主接口解析异常
	public void reportParseFailure(String citycode, String exception,
			String webcode, String headers, String requestHeader) {
		if (!configHelper.getBoolean("config_enable_error_report", true)) {
			return;
		}
		try {
			JSONObject result = new JSONObject();
			JSONObject server = new JSONObject();
			JSONObject request = new JSONObject();
			request.put("url", serverUrls.get(citycode));
			request.put("headers",  requestHeader);
			JSONObject respone = new JSONObject();
			// Parse reports put code as the string 200, while reportHttpFailure puts the caller's
			// int code.
			respone.put("code", "200");
			respone.put("headers", headers);
			respone.put("body", webcode);
			server.put("request", request);
			server.put("respone", respone);
			JSONObject client = new JSONObject();
			// The exception text goes under client.trace.exception, apart from the server request
			// and response.
			JSONObject trace = new JSONObject();
			trace.put("exception", exception);
			client.put("trace", trace);
			client.put("citycode", citycode);

			result.put("id", parseErrorId);
			result.put("reason", "主接口解析异常");
			result.put("server", server);
			result.put("client", client);

			String url = "http://weather.example/api/?act=113";
			RequestUrl request2 = new RequestUrl(url);
			NetworkUtil.prepare(request2);
			request2.addParam("type", "210");
			// If init has not run, imei and clientVersion are still empty strings, and the signed
			// text is just errorLog and two separators.
			request2.addParam("sign", CalendarUtils.md5Lower("errorLog" + "|"
					+ EnvironmentInfo.imei + "|"
					+ EnvironmentInfo.clientVersion));
			httpClient.postJson(request2.toString(), result, null, 15000);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void reportParseFailureWithBody(String citycode, String exception, String reason,
			JSONObject body) {
		if (!configHelper.getBoolean("config_enable_error_report", true)) {
			return;
		}
		try {
			JSONObject result = new JSONObject();
			JSONObject server = new JSONObject();
			JSONObject request = new JSONObject();
			// Despite the shared name stem, this report reads the 210 URL map, uses api210ErrorId,
			// and takes its reason from the caller.
			request.put("url", serverUrls210.get(citycode));
			JSONObject respone = new JSONObject();
			respone.put("code", "200");
			server.put("request", request);
			server.put("respone", respone);
			// body nests as a JSON object rather than a string. It still appears even though
			// respone was added to server earlier, because server holds that same object.
			respone.put("body", body);
			JSONObject client = new JSONObject();
			JSONObject trace = new JSONObject();
			trace.put("exception", exception);
			client.put("trace", trace);
			client.put("citycode", citycode);

			result.put("id", api210ErrorId);
			result.put("reason", reason);
			result.put("server", server);
			result.put("client", client);

			String url = "http://weather.example/api/?act=113";
			RequestUrl request2 = new RequestUrl(url);
			NetworkUtil.prepare(request2);
			request2.addParam("type", "210");
			request2.addParam("sign", CalendarUtils.md5Lower("errorLog" + "|"
					+ EnvironmentInfo.imei + "|"
					+ EnvironmentInfo.clientVersion));
			httpClient.postJson(request2.toString(), result, null, 15000);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void reportParseFailureWithData(String citycode, String exception,
			JSONObject data) {
		if (!configHelper.getBoolean("config_enable_error_report", true)) {
			return;
		}
		try {
			JSONObject result = new JSONObject();
			JSONObject server = new JSONObject();
			JSONObject request = new JSONObject();
			// Reads the main-interface URL map, with the parsed data as body and no headers in
			// either request or response.
			request.put("url", serverUrls.get(citycode));
			JSONObject respone = new JSONObject();
			respone.put("code", "200");
			respone.put("body", data);
			server.put("request", request);
			server.put("respone", respone);
			JSONObject client = new JSONObject();
			JSONObject trace = new JSONObject();
			trace.put("exception", exception);
			client.put("trace", trace);
			client.put("citycode", citycode);

			result.put("id", parseErrorId);
			result.put("reason", "主接口解析异常");
			result.put("server", server);
			result.put("client", client);

			String url = "http://weather.example/api/?act=113";
			RequestUrl request2 = new RequestUrl(url);
			NetworkUtil.prepare(request2);
			request2.addParam("type", "210");
			request2.addParam("sign", CalendarUtils.md5Lower("errorLog" + "|"
					+ EnvironmentInfo.imei + "|"
					+ EnvironmentInfo.clientVersion));
			httpClient.postJson(request2.toString(), result, null, 15000);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**---------------- 天气新210接口独立出上报逻辑   start  ---------------------------------*/

	// 210接口返回状态错误
	public void report210HttpFailure(String citycode, int code, String webcode,
			String headers, String requestHeader) {
		if (!configHelper.getBoolean("config_enable_error_report", true)) {
			return;
		}
		try {
			JSONObject result = new JSONObject();
			JSONObject server = new JSONObject();
			JSONObject request = new JSONObject();
			request.put("url", serverUrls210.get(citycode));
			request.put("headers", requestHeader);
			JSONObject respone = new JSONObject();
			// code stays an int here, as in reportHttpFailure.
			respone.put("code", code);
			respone.put("headers", headers);
			respone.put("body", webcode);
    
			server.put("request", request);
			server.put("respone", respone);
			JSONObject client = new JSONObject();
			client.put("citycode", citycode);

			// Both 210 reports share api210ErrorId and differ only by reason.
			result.put("id", api210ErrorId);
			result.put("reason", "210接口请求失败");
			result.put("server", server);
			result.put("client", client);
			String url = "http://weather.example/api/?act=113";
			RequestUrl request2 = new RequestUrl(url);
			NetworkUtil.prepare(request2);
			request2.addParam("type", "210");
			request2.addParam("sign", CalendarUtils.md5Lower("errorLog" + "|"
					+ EnvironmentInfo.imei + "|"
					+ EnvironmentInfo.clientVersion));
			httpClient.postJson(request2.toString(), result, null, 15000);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setServerUrl210(String citycode, String url) {
		serverUrls210.put(citycode, url);
	}

	// 210接口解析异常
	public void report210ParseFailure(String citycode, String exception,
			String webcode, String headers, String requestHeader) {
		if (!configHelper.getBoolean("config_enable_error_report", true)) {
			return;
		}
		try {
			JSONObject result = new JSONObject();
			JSONObject server = new JSONObject();
			JSONObject request = new JSONObject();
			request.put("url", serverUrls210.get(citycode));
			request.put("headers",  requestHeader);
			// This response object carries only code and body, while the request still gets the
			// caller's headers.
			JSONObject respone = new JSONObject();
			respone.put("code", "200");
			respone.put("body", webcode);
			server.put("request", request);
			server.put("respone", respone);
			JSONObject client = new JSONObject();
			JSONObject trace = new JSONObject();
			trace.put("exception", exception);
			client.put("trace", trace);
			client.put("citycode", citycode);

			result.put("id", api210ErrorId);
			result.put("reason", "210接口解析异常");
			result.put("server", server);
			result.put("client", client);

			String url = "http://weather.example/api/?act=113";
			RequestUrl request2 = new RequestUrl(url);
			NetworkUtil.prepare(request2);
			request2.addParam("type", "210");
			request2.addParam("sign", CalendarUtils.md5Lower("errorLog" + "|"
					+ EnvironmentInfo.imei + "|"
					+ EnvironmentInfo.clientVersion));
			httpClient.postJson(request2.toString(), result, null, 15000);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**    ------------------------------  End -------------------- **/

}
