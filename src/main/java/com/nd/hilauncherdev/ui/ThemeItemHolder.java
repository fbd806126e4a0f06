/*
 * Looks up the icon, title and price views of one grid cell; ThemeListAdapter builds one per
 * visible cell on each getView and sets info to the download that cell shows.
 */
package com.nd.hilauncherdev.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.hitheme.R;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

class ThemeItemHolder {
	public ImageView image;
	public TextView title;
	public TextView price;
	public BaseDownloadInfo info;
	final LocalThemeListView owner;

	public ThemeItemHolder(LocalThemeListView owner, View v) {
		this.owner = owner;
		image = (ImageView) v.findViewById(R.id.bdl_imgTheme);
		title = (TextView) v.findViewById(R.id.bdl_theme_shop_item_title);
		price = (TextView) v.findViewById(R.id.bdl_theme_shop_item_price);
	}
}
