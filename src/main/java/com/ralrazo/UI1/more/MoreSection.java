/*
 * Parses grouped list sections from JSON. The outer object's items array holds sections, and each
 * section's own items array holds MoreItem entries. A bad section is dropped rather than failing
 * the whole list.
 */
package com.ralrazo.UI1.more;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** UI 分组 */
class MoreSection {
	/** 标题 */
	public String title = null;
	/** 内容 */
	public ArrayList<MoreItem> items = null;

	/** 解析分组 */
	public static MoreSection parseSection(JSONObject json) {
		MoreSection section = null;
		if (json == null)
			return section;

		try {
			section = new MoreSection();
			section.title = json.optString("title", "");
			JSONArray itemList = json.optJSONArray("items");
			// A section with no items array yields null, not an empty section.
			if (itemList == null)
				return null;

			ArrayList<MoreItem> items = new ArrayList<MoreItem>();
			for (int i = 0; i < itemList.length(); ++i) {
				JSONObject itemObject = itemList.getJSONObject(i);
				MoreItem item = MoreItem.parse(itemObject);
				if (item != null) {
					items.add(item);
				}
			}
			section.items = items;
		} catch (JSONException  e) {
			section = null;
			e.printStackTrace();
		}
		return section;
	}

	/** 解析分组列表 */
	public static ArrayList<MoreSection> parseSections(JSONObject json) {
		// Never returns null: null input or a missing items array gives an empty list.
		ArrayList<MoreSection> sections = new ArrayList<MoreSection>();
		if (json == null)
			return sections;
		try {
			JSONArray list = json.optJSONArray("items");
			if (list == null)
				return sections;

			for (int i = 0; i < list.length(); ++i) {
				MoreSection section = null;
				try {
					JSONObject object = list.getJSONObject(i);
					// Example: items [{title:A, items:[]}, 5] gives one section, A; the 5 fails
					// getJSONObject and is skipped.
					section = MoreSection.parseSection(object);
				} catch (Exception ex) {
				}
				if (section != null) {
					sections.add(section);
				}
			}
		} catch (Exception jex) {
			jex.printStackTrace();
		}
		return sections;
	}
}
