/*
 * Holds one parsed push message. parse copies the id, type, act, infoAct and the two time strings
 * from JSON, with optString and optInt defaults for missing keys. It turns non-empty times from
 * seconds into Dates and fills the stat object when a stat entry is present.
 */
package com.ralrazo.UI1.baidu.push;

import android.text.TextUtils;

import java.util.Date;

import org.json.JSONObject;

/**
 * 推送消息
 *
 */
public class PushMessage {

	public String id;
	public String act;
	public String pushTime;
	public Date pushDate;
	public String expireTime;
	public Date expireDate;
	public int type;
	public String infoAct;

	public PushMessageStat stat;

	/**
	 * stat is created here so it is never null, even when the JSON has no stat.
	 */
	public PushMessage() {
		stat = new PushMessageStat();
	}

	public void parse(JSONObject json) {
		this.id = json.optString("id");
		this.type = json.optInt("type");
		this.act = json.optString("act");
		this.pushTime = json.optString("pushTime");
		this.expireTime = json.optString("expireTime");
		this.infoAct = json.optString("infoAct");
		if (!TextUtils.isEmpty(this.pushTime)) {
			// Times are in seconds: "60" becomes Date(60000). A non-numeric value throws
			// NumberFormatException out of parse.
			long t = Long.parseLong(this.pushTime);
			this.pushDate = new Date(t*1000L);
		}
		if (!TextUtils.isEmpty(this.expireTime)) {
			long t = Long.parseLong(this.expireTime);
			this.expireDate = new Date(t*1000L);
		}

		// isNull is true both for a missing key and for an explicit JSON null, so either case
		// leaves stat with its default fields.
		if( !json.isNull("stat") ) {
			JSONObject statJson = json.optJSONObject("stat");
			this.stat.parse(statJson);
		}
	}

}
