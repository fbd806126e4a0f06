/*
 * Parses the tool feed JSON into titled groups of ActionItem entries. fromJson returns null for a
 * null object, a missing "items" array or a JSONException, and copies the group title into every
 * item; listFromJson reads the "groups" array and keeps only groups that parse.
 */
package com.ralrazo.UI1.huangli.feed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ActionGroup {
    public String title = null;
    public ArrayList<ActionItem> items = null;

    public static ActionGroup fromJson(JSONObject txt) {
        if (txt == null) {
            return null;
        }

        try {
            ActionGroup group = new ActionGroup();
            group.title = txt.optString("title", "");

            JSONArray itemsJArray = txt.optJSONArray("items");
            if (itemsJArray == null) {
                return null;
            }
            ArrayList<ActionItem> items = new ArrayList<ActionItem>();
            for (int i = 0; i < itemsJArray.length(); i++) {
            	// getJSONObject throws when an entry is not an object, which aborts the whole
            	// group through the catch below.
            	ActionItem item = ActionItem.fromJson(itemsJArray.getJSONObject(i));
            	item.groupTitle = group.title;
				if (item != null) {
					items.add(item);
				}
			}
            group.items = items;
            return group;
        } catch (JSONException e) {
			e.printStackTrace();
		}
        return null;
    }
    
    public static ArrayList<ActionGroup> listFromJson(JSONObject txt){
    	ArrayList<ActionGroup> groups = new ArrayList<ActionGroup>();
    	if(txt == null){
    		return groups;
    	}
	    try {
		    JSONArray groupJArray = txt.optJSONArray("groups");
		    if (groupJArray != null) {
			    for (int i = 0; i < groupJArray.length(); i++) {
					ActionGroup group = null;
					// Caught per group so one bad entry drops only that group; a null input or
					// missing "groups" yields an empty list.
					try {
						group = ActionGroup.fromJson(groupJArray.getJSONObject(i));
					} catch (Exception e) {
					}
					if (group != null) {
						groups.add(group);
					}
				}
		    }
	    } catch (Exception e) {
		    e.printStackTrace();
	    }
    	return groups;
    }
}
