/*
 * Maps one JSON object per app entry onto plain string fields, plus an optional nested stat object
 * that holds a label. setJson fills an item, and the outer class keeps the items in a list.
 */
package com.ralrazo.CommData;

import java.util.ArrayList;
import org.json.JSONObject;

public class GuideAppItems {
	public ArrayList<AppItem> items;

	public static class AppItem{
		public String packageName;
		public String icon;
		public String title;
		public String desc;
		public String downAct;

		public StatData stat;

		public static class StatData{
			public String label;
		}
		/**
		 * A missing key gives an empty string rather than null.
		 */
		private String getStringValue(final JSONObject json, final String key){
			return (json.has(key))? json.optString(key, "") : "";
		}
		public void setJson(final JSONObject json){
			packageName = getStringValue(json, "packageName");
			icon = getStringValue(json, "icon");
			title = getStringValue(json, "title");
			desc = getStringValue(json, "desc");
			downAct = getStringValue(json, "downAct");

			if(json.has("stat")) {
				JSONObject statJson = json.optJSONObject("stat");
				if(statJson != null){
					// An existing stat object is reused. If stat is absent or not an object, any
					// earlier stat is left untouched.
					if(stat == null){
						stat = new StatData();
					}
					stat.label = getStringValue(statJson, "label");
				}
			}
		}
	}
}
