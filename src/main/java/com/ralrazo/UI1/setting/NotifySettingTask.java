/*
 * AsyncTask that posts the three notification switches to the server and records whether the post
 * succeeded. Without network it returns false at once; otherwise it asks the push service for its
 * tags, reads the warning, weather and family switches, each defaulting to true, and posts them as
 * "1" or "0" in that order with the stored push user id. onPostExecute stores the outcome under
 * notify_swich_post and commits.
 */
package com.ralrazo.UI1.setting;

import android.content.Context;
import android.os.AsyncTask;

import com.baidu.android.pushservice.PushManager;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.request.NetworkUtil;

public class NotifySettingTask extends AsyncTask<Void, Void, Boolean> {
	private ConfigHelper prefs = null;
	Context context;
	boolean warningEnabled = false;
	boolean weatherEnabled = false;
	boolean familyEnabled = false;
	
	public NotifySettingTask(Context context) {
		super();
		this.context = context;
		prefs = ConfigHelper.getInstance(context);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return syncPushSettings(params);
	}

	protected Boolean syncPushSettings(Void... params) {
		Boolean ret = false;
		if (!NetworkUtil.isNetworkAvailable(context)) {
			return ret;
		}
		PushManager.listTags(context);
		if (prefs.getBoolean("warning_notify", true)) {
			warningEnabled = true;
		} else {
			warningEnabled = false;
		}
		if (prefs.getBoolean("weather_notify", true)) {
			weatherEnabled = true;
		} else {
			weatherEnabled = false;
		}
		if (prefs.getBoolean("family_notify", true)) {
			familyEnabled = true;
		} else {
			familyEnabled = false;
		}
		// 提交设置
		String[] setting = new String[3];
		// With warning on, weather off and family on, setting becomes {"1", "0", "1"}.
		setting[0] = warningEnabled ? "1" : "0";
		setting[1] = weatherEnabled ? "1" : "0";
		setting[2] = familyEnabled ? "1" : "0";

		StringBuffer errMessage = new StringBuffer();
		// A missing push user id is sent as an empty string.
		String userID = prefs.getStringOrDefault("push_userid", "");
		ret = WeatherBackgroundManager.getInstance(context).getAlarmDataSource()
				.postNotifySettings(setting, userID, errMessage);
		return ret;
	}

	protected void saveResult(Boolean ret) {
		prefs.putBoolean("notify_swich_post", ret.booleanValue());
		prefs.commit();
		
	}

	@Override
	protected void onPostExecute(Boolean result) {
		saveResult(result);
	}
}
