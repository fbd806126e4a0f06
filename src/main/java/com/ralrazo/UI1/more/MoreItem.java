/*
 * One list entry parsed from JSON. It carries display text, an icon reference, an action string
 * that ActionUrlRouter turns into an Intent, and an optional right-side badge.
 */
package com.ralrazo.UI1.more;

import android.content.Context;
import android.content.Intent;

import com.ralrazo.Control.ActionUrlRouter;

import org.json.JSONObject;

/** 列表项 */
class MoreItem {

	public String title = "";
	public String icon = "";
	public String act = "";
	/**
	 * Local drawable id; parse never sets it.
	 */
	public int iconRes = 0;
	/** 项目ID */
	public String id = "";
	/** 右侧新提示图片 */
	public String rightIcon = "";
	/** 右侧提示文字 */
	public String rightTitle = "";
	/** 新提示显示次数 */
	public int rightTimes = 0;

	public Intent createIntent(Context context) {
		return ActionUrlRouter.createIntentForUrl(context, this.act);
	}

	public static MoreItem parse(JSONObject json) {
		MoreItem item = new MoreItem();
		item.title = json.optString("title", "");
		item.act = json.optString("act", "");
		item.icon = json.optString("icon", "");
		item.id = json.optString("id", "");

		JSONObject rightObject = json.optJSONObject("right");
		if (rightObject != null) {
			item.rightIcon = rightObject.optString("icon", "");
			// times defaults to 1 only when a right object exists; without one, rightTimes stays
			// 0.
			item.rightTimes = rightObject.optInt("times", 1);
			item.rightTitle = rightObject.optString("title", "");
		}

		return item;
	}
}
