/*
 * Wraps ActionGroup.listFromJson so groups is never null: exceptions are swallowed and a null
 * result becomes an empty list.
 */
package com.ralrazo.UI1.huangli.feed;

import java.util.ArrayList;

import org.json.JSONObject;

class ActionGroupList {
    public ArrayList<ActionGroup> groups;

    public static ActionGroupList fromJson(JSONObject txt) {
        ActionGroupList list = new ActionGroupList();
        try {
            list.groups = ActionGroup.listFromJson(txt);
        } catch (Exception e) {
        }
        if (list.groups == null) {
            list.groups = new ArrayList<ActionGroup>();
        }
        return list;
    }
}
