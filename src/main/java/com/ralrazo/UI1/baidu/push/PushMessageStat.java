/*
 * Carries a push message's display and tracking data. parse reads the type, the title and text
 * pairs, colors, place names, image urls and label from JSON, where optString gives an empty
 * string and optInt gives 0 for missing keys. The Bitmap fields are not touched by parse and stay
 * null until other code assigns them.
 */
package com.ralrazo.UI1.baidu.push;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * 推送消息的stat数据
 *
 */
public class PushMessageStat {

	public int type;
	public String from;
	public String label;

	public String title;
	public String text;
	public String title2;
	public String text2;
	public String titleColor;
	public String textColor;

	public String cityName;
	public String countryName;

	public String adImg;
	public String activityIcon;// 活动图标

	public String icon;
	public String smallIcon;
	public String bigIcon;

	public Bitmap iconBitmap;
	public Bitmap smallIconBitmap;
	public Bitmap bigIconBitmap;
	public Bitmap activityBitmap;
	public Bitmap adBitmap;

	/**
	 * json must not be null; a null argument throws NullPointerException at the first optInt call.
	 */
	public void parse(JSONObject json) {
		type = json.optInt("type");
		title = json.optString("title");
		text = json.optString("text");
		title2 = json.optString("title2");
		text2 = json.optString("text2");
		from = json.optString("from");
		activityIcon = json.optString("activityIcon");
		adImg = json.optString("adImg");
		textColor = json.optString("textColor");
		icon = json.optString("icon");
		smallIcon = json.optString("smallIcon");
		bigIcon = json.optString("bigIcon");
		cityName = json.optString("cityName");
		countryName = json.optString("countryName");
		titleColor = json.optString("titleColor");
		label = json.optString("label");
	}

}
