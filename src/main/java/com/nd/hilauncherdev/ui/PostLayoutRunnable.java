package com.nd.hilauncherdev.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.hitheme.R;
import com.nd.hilauncherdev.shop.theme.model.ThemeCategoryItem;

/**
 * Views of one category cell and the category it shows; kept as the cell's tag.
 */
class PostLayoutRunnable {
	ThemeCategoryItem category;
	final ImageView icon;
	final TextView name;

	PostLayoutRunnable(View v) {
		icon = (ImageView) v.findViewById(R.id.category_theme_icon);
		name = (TextView) v.findViewById(R.id.category_theme_name);
	}
}
