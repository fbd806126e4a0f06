/*
 * Bundles references to the views of one list row (texts, icons, a thumbnail, a link and three
 * layouts), so a row's views are found once and reused afterwards.
 */
package com.ralrazo.Control;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表条目的ViewHolder
 */
public final class WeatherListViewHolder {
	
	public TextView titleView;
	public TextView extraView;
	public TextView subtitleView;
	public TextView descView;
	public ImageView iconView;
	public TextView captionView;
	public TextView moreView;
	public LinearLayout topLayout;
	public ImageView thumbView;
	public TextView linkView;
	
	/**
	 * These two fields have no access modifier, unlike the others, so only classes in this package
	 * can reach them.
	 */
	LinearLayout leftLayout;
	LinearLayout rightLayout;
}
