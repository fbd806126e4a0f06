/*
 * Adapter that turns a list of MoreSection groups into the views GroupListAdapter asks for. Each
 * section gets a title header, each MoreItem gets a row tagged with that item, and each group gets
 * a vertical container. A row shows a bundled icon resource or a remote icon, and shows its right
 * title and icon only while rightTimes is positive. Clicks go through ItemClickListener to the
 * empty onItemClicked hook that subclasses override. refreshItem finds a row by its tag and
 * redraws it after its item changes.
 */
package com.ralrazo.UI1.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.Ctrl.GroupListAdapter;
import com.ralrazo.UI.R;

import java.util.ArrayList;

public class ToolListAdapter extends GroupListAdapter {
    /**
     * getGroupCount and getChildCount treat null as no data.
     */
    public ArrayList<MoreSection> groups;

    /**
     * Options for remote row icons. The default picture shows while loading, for an empty URL and
     * on failure. Bitmaps are cached in memory and on disk as RGB_565, which uses two bytes per
     * pixel instead of ARGB_8888's four.
     */
    public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.txt_tools_default_pic)
            .showImageForEmptyUri(R.drawable.txt_tools_default_pic)
            .showImageOnFail(R.drawable.txt_tools_default_pic)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    /**
     * Builds a section header. A null or empty title hides the text but keeps the view, which is
     * how the blank bottom spacer is made.
     */
    private View newGroupView(Context context, ViewGroup root, String title)
    {
        View container = LayoutInflater.from(context).inflate(R.layout.ui_calendar_more_section_title_item, root, false);
        TextView txtName = (TextView) container.findViewById(R.id.txt_section_title);
        if(title == null || title.length() == 0){
            txtName.setVisibility(View.GONE);
        }else{
            txtName.setText(title);
        }
        return container;
    }

    /**
     * Used both when a row is created and by refreshItem, so it must set every part of the row,
     * including clearing the right title and icon.
     */
    private void bindItemView(View container, MoreItem moreItem)
    {
        ImageView imgIcon = (ImageView) container.findViewById(R.id.img_icon);
        // A nonzero iconRes wins. Otherwise the icon URL is loaded asynchronously with
        // imageOptions.
        if(moreItem.iconRes != 0)
            imgIcon.setImageResource(moreItem.iconRes);
        else
        {
            ImageLoader.getInstance().displayImage(moreItem.icon, imgIcon, imageOptions);
        }

        ((TextView) container.findViewById(R.id.txt_title)).setText(moreItem.title);
        TextView txtActionTitle = (TextView) container.findViewById(R.id.txt_action_title);
        ImageView imgRight = (ImageView) container.findViewById(R.id.img_right);
        // At zero the right title and icon are blanked; this is how a consumed count hides them
        // after refreshItem.
        if(moreItem.rightTimes > 0){
	        if(!TextUtils.isEmpty(moreItem.rightTitle)){
	        	txtActionTitle.setText(moreItem.rightTitle);
	        }
	        
	        if(!TextUtils.isEmpty(moreItem.rightIcon)){
	        	// This load uses the loader's default options, not imageOptions.
	        	ImageLoader.getInstance().displayImage(moreItem.rightIcon, imgRight);
	        }
        }else
        {
        	txtActionTitle.setText("");
        	imgRight.setImageBitmap(null);
        }
    }

    /**
     * Returns null when there are no groups or the section at that position is null.
     */
    @Override
    public View newGroupView(Context context, int groupPosition, ViewGroup root) {
        if (groups == null) {
            return null;
        }
        MoreSection more = groups.get(groupPosition);
        return more == null ? null : newGroupView(context, root, more.title);
    }


    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return groups == null ? 0 : groups.get(groupPosition).items.size();
    }

    /**
     * Inflates a new row on every call. The MoreItem tag is what ItemClickListener and refreshItem
     * use to get from a row to its item, or from an item to its row.
     */
    @Override
    public View newChildView(Context context, int groupPosition, int childPosition,ViewGroup root) {
        View container = LayoutInflater.from(context).inflate(
                R.layout.ui_calendar_more_tool_item, root, false);

        MoreSection more = groups.get(groupPosition);
        MoreItem moreItem = more.items.get(childPosition);

        bindItemView(container, moreItem);
        container.setTag(moreItem);
        View vDivider = container.findViewById(R.id.view_divider);
        // The last row of a section has no divider; with 3 items only child 2 hides it.
        vDivider.setVisibility(childPosition == more.items.size() - 1 ? View.GONE
                : View.VISIBLE);

        return container;
    }

    /**
     * Each row gets its own listener, which remembers the row's group and child positions for
     * onItemClicked.
     */
    @Override
    public View.OnClickListener getItemClick(final int groupPosition, final int childPosition)
    {
        return new ItemClickListener(this, groupPosition, childPosition);
    }

    /**
     * Called after a row's Intent is built and before it starts; it does nothing here, and
     * subclasses may log analytics or add extras.
     */
    public void onItemClicked(int groupPosition, int childPosition, MoreItem moreItem, Intent intent)
    {

    }

    /**
     * findViewWithTag matches the tag with equals. If the row is not currently inside listView,
     * nothing is redrawn.
     */
    public void refreshItem(View listView, MoreItem moreItem)
    {
        View container = listView.findViewWithTag(moreItem);
        if(container != null)
            bindItemView(container, moreItem);

    }

    @Override
    public View newBottomView(Context context, int groupPosition,
                                 ViewGroup root) {
        // The last group gets a header with no title as its bottom view; every other group uses
        // the base class bottom view.
        if(groupPosition == groups.size() - 1) {
            return newGroupView(context, root, null);
        }
        return super.newBottomView(context, groupPosition, root);
    }

    /**
     * Each group's rows sit in a vertical LinearLayout with the list item background.
     */
    @Override
    public LinearLayout newGroupContainer(Context context, int groupPosition, ViewGroup root) {
        LinearLayout container = new LinearLayout(context);
        container.setBackgroundResource(R.drawable.list_item_bg);
        container.setOrientation(LinearLayout.VERTICAL);
        return container;
    }
    
    /**
     * Null groups or an out-of-range position give "" instead of throwing; for example, position 5
     * with 3 groups returns "".
     */
    public String getGroupTitle(int groupPosition){
    	return (groups == null || groupPosition < 0 || groupPosition >= groups.size()) ? "" : groups.get(groupPosition).title;
    }
}
