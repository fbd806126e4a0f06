/*
 * Holds one tool entry read from JSON, with empty strings for any missing field including the
 * optional nested stat label; createIntent turns the "act" value into an Intent through
 * ActionUrlRouter.
 */
package com.ralrazo.UI1.huangli.feed;

import android.content.Context;
import android.content.Intent;

import com.ralrazo.Control.ActionUrlRouter;

import org.json.JSONObject;

class ActionItem{
    public String groupTitle = "";
    public String title = "";
    public String icon = "";
    public String action = "";
    public String logo = "";
    public String statLabel = "";
    
    /**
     * txt must not be null; ActionGroup only passes objects from getJSONObject.
     */
    public static ActionItem fromJson(JSONObject txt) {
        ActionItem item = new ActionItem();
        item.title = txt.optString("title", "");
        item.action = txt.optString("act", "");
        item.icon = txt.optString("icon", "");
        item.logo = txt.optString("logo", "");
		JSONObject stat = txt.optJSONObject("stat");
		if(stat != null){
			item.statLabel = stat.optString("label", "");
		}
        return item;
    }
    
    public Intent createIntent(Context context){
    	return ActionUrlRouter.createIntentForUrl(context, action);
    }
}
