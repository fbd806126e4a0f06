/*
 * Shows one group's tool items in a grid and loads their images with Universal Image Loader.
 * setItems attaches an ActionCardAdapter that calls back into bindItem for each cell, and taps
 * come back through handleClick, which logs an analytics event labelled with the item's statLabel.
 */
package com.ralrazo.UI1.huangli.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralrazo.Ctrl.SubGridView;
import com.ralrazo.UI1.R;
import com.ralrazo.analytics.CalendarAnalytics;

import java.util.ArrayList;

public class ActionCardView {

    private Context context;

    private SubGridView gridView;

    ActionCardAdapter adapter;
    
	public DisplayImageOptions iconOptions;
	public DisplayImageOptions logoOptions;

    public ActionCardView(Context context, View itemView) {
        this.context = context;
		// Icons show the default drawable while loading, for a missing URL and on failure, and are
		// cached in memory and on disk.
		iconOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.hl_tool_icon_default)
				.showImageForEmptyUri(R.drawable.hl_tool_icon_default)
				.showImageOnFail(R.drawable.hl_tool_icon_default).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// Logos have no placeholder and are stretched to the exact view size; RGB_565 uses two
		// bytes per pixel instead of four for ARGB_8888.
		logoOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

        gridView = (SubGridView) itemView.findViewById(R.id.hl_tool_grid);
    }

    
    void bindItem(View view, ActionItem item) {
        ImageView icon = (ImageView) view.findViewById(R.id.hl_tool_icon);
        ImageLoader.getInstance().displayImage(item.icon, icon, iconOptions);
        
        TextView text = (TextView) view.findViewById(R.id.hl_tool_title);
        text.setText(item.title);
        
        ImageView logo = (ImageView) view.findViewById(R.id.hl_tool_logo);
        ImageLoader.getInstance().displayImage(item.logo, logo, logoOptions);
    }
    
    private void reportClick(ActionItem item,Intent intent) {
    	CalendarAnalytics.trackEventWithLabel(context, 160401, item.statLabel);
    }
    
    public void handleClick(ActionItem item,Intent intent){
    	reportClick(item,intent);
    }
    
    /**
     * Each call replaces the adapter, so the grid shows only the latest list.
     */
    public void setItems(ArrayList<ActionItem> items){
        adapter = new ActionCardAdapter(this, context, R.layout.calendar_grid_yiji_item, items);
        gridView.setAdapter(adapter);
    }
    
    
}
