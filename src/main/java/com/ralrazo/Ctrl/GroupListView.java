/*
 * Builds the whole group list at once as plain views inside one vertical LinearLayout, which is
 * the ScrollView's single child. Rows are not recycled, so every notifyDataChanged throws all
 * views away and asks the adapter for new ones.
 */
package com.ralrazo.Ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A scrolling list of groups built from a GroupListAdapter: for each group its header, its rows in the
 * adapter's container and its bottom view. notifyDataChanged rebuilds it from the adapter.
 */
public class GroupListView extends ScrollView {

    private final LinearLayout content;
    private GroupListAdapter adapter;

    public GroupListView(Context context) {
        this(context, null);
    }

    public GroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(GroupListAdapter adapter) {
        this.adapter = adapter;
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        // Clearing first keeps repeated calls from stacking copies of the groups, and a null
        // adapter leaves the list empty.
        content.removeAllViews();
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        for (int g = 0, groups = adapter.getGroupCount(); g < groups; g++) {
            View header = adapter.newGroupView(context, g, content);
            if (header != null) {
                content.addView(header);
            }
            // The adapter's container is filled with the group's rows before it is added. A group
            // with zero children still adds an empty container between its header and bottom view.
            LinearLayout container = adapter.newGroupContainer(context, g, content);
            for (int c = 0, children = adapter.getChildCount(g); c < children; c++) {
                // newChildView must return a view, because the row is given its listener and added
                // to the container without a null check.
                View row = adapter.newChildView(context, g, c, container);
                OnClickListener click = adapter.getItemClick(g, c);
                if (click != null) {
                    row.setOnClickListener(click);
                }
                container.addView(row);
            }
            // Each group is added in a fixed order: header, then container, then bottom view.
            content.addView(container);
            View bottom = adapter.newBottomView(context, g, content);
            if (bottom != null) {
                content.addView(bottom);
            }
        }
    }
}
