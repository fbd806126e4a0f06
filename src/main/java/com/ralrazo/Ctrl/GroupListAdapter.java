package com.ralrazo.Ctrl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Feeds a GroupListView: groups, each drawn as a header view, a container holding its child rows and
 * an optional view below it.
 */
public abstract class GroupListAdapter {

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    /** The group's header; null draws none. */
    public abstract View newGroupView(Context context, int groupPosition, ViewGroup root);

    public abstract View newChildView(Context context, int groupPosition, int childPosition, ViewGroup root);

    /** What a tap on a child row does; null leaves the row without a click listener. */
    public View.OnClickListener getItemClick(int groupPosition, int childPosition) {
        return null;
    }

    /** The view under the group's rows; the base draws none. */
    public View newBottomView(Context context, int groupPosition, ViewGroup root) {
        return null;
    }

    /** The layout that holds one group's child rows, one under the other. */
    public LinearLayout newGroupContainer(Context context, int groupPosition, ViewGroup root) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        return container;
    }
}
