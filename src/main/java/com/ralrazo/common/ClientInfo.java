package com.ralrazo.common;

import android.content.Context;

import com.nd.calendar.core.DeviceInfo;
import com.nd.calendar.core.EnvironmentInfo;
import com.ralrazo.CommData.ComDataDef;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client description sent with server requests: platform, OS, device, screen, app version and
 * channel, as one JSON text. init builds it from EnvironmentInfo (which must have been initialised).
 */
public class ClientInfo {
	private static String clientInfo;

	public static synchronized void init(Context context) {
		JSONObject json = new JSONObject();
		try {
			json.put("platform", "android");
			json.put("os", DeviceInfo.getOsVersion());
			json.put("sdk", DeviceInfo.getSdkVersion());
			json.put("model", DeviceInfo.getModel());
			json.put("imei", DeviceInfo.getImeiOrEmpty(context));
			json.put("screen", EnvironmentInfo.displayBounds[0] + "x" + EnvironmentInfo.displayBounds[1]);
			json.put("package", context.getPackageName());
			json.put("version", EnvironmentInfo.clientVersion);
			json.put("versioncode", EnvironmentInfo.versionCode);
			json.put("channel", ComDataDef.CalendarData.getChannel());
			json.put("appid", ComDataDef.CalendarData.GET_APPID());
			json.put("network", EnvironmentInfo.networkClass);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		clientInfo = json.toString();
	}

	/** The description built by init (built now when init has not run). */
	public static synchronized String getClientInfo(Context context) {
		if (clientInfo == null) {
			init(context);
		}
		return clientInfo;
	}
}
