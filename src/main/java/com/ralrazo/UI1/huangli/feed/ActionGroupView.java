/*
 * Renders the tool feed: JSON is parsed through ActionGroupList and each group becomes an inflated
 * grid block with an optional title and an ActionCardView for its items. The constructor binds the
 * container views before calling setData, which renderGroups needs; setData can be called again to
 * replace everything.
 */
package com.ralrazo.UI1.huangli.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.UI1.R;
import java.util.ArrayList;

import org.json.JSONObject;

public class ActionGroupView {
    ActionGroupList data;
    private Context context;

    private LinearLayout groupsContainer;
    View sectionView;

    private View rootView;

    public ActionGroupView(Context context, View rootView, JSONObject dataJson) {
        this.context = context;
        this.rootView = rootView;
        bindViews();
        setData(dataJson);
    }

    private void bindViews() {
        groupsContainer = (LinearLayout) rootView.findViewById(R.id.hl_day_tools_groups);
        // The section view must be a LinearLayout, or this cast throws.
        sectionView =  (LinearLayout) rootView.findViewById(R.id.hl_day_tools_section);

    }

    private void bindData(ActionGroupList data) {
        ArrayList<ActionGroup> groups = data.groups;
        renderGroups(data);
    }

    private ActionGroupList parseData(JSONObject dataJson) {
        return ActionGroupList.fromJson(dataJson);
    }

    private void renderGroups(ActionGroupList data) {
        // Cleared first so a repeated setData replaces the blocks rather than adding to them.
        groupsContainer.removeAllViews();
        for (int i = 0; i < data.groups.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dataView = inflater.inflate(R.layout.huangli_tool_gridview, null, false);

            ActionGroup group = data.groups.get(i);

            TextView titleView = (TextView) dataView.findViewById(R.id.hl_tool_group_title);
            titleView.setText(group.title);
            // Checks the shown text, so an empty or null title both hide the title view.
            if(titleView.getText().length() == 0){
            	titleView.setVisibility(View.GONE);
            } else {
            	titleView.setVisibility(View.VISIBLE);
            }
            ActionCardView itemView = new ActionCardView(context, dataView);
            itemView.setItems(data.groups.get(i).items);
            groupsContainer.addView(dataView);
        }
        // With no groups, for example a null input or every group failing to parse, the whole
        // section is hidden.
        if(groupsContainer.getChildCount() == 0){
        	sectionView.setVisibility(View.GONE);
        } else {
        	sectionView.setVisibility(View.VISIBLE);
        }
    }

    public void setData(JSONObject dataJson){
    	data = parseData(dataJson);
    	bindData(data);
    }
}
