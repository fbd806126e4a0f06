package com.nd.hilauncherdev.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.hilauncherdev.commonview.ImageLoadCallback;
import com.nd.hilauncherdev.commonview.ImageLoader;
import com.nd.hilauncherdev.hitheme.R;
import com.nd.hilauncherdev.shop.theme.model.ThemeCategoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The category grid: one cell per category with its icon and name; a tap opens its theme list.
 */
class DelayedTopPagerRunnable extends BaseAdapter implements ImageLoadCallback {
	final ThemeCategoryView view;
	private final List<ThemeCategoryItem> items = new ArrayList<ThemeCategoryItem>();
	private final ImageLoader imageLoader = new ImageLoader();

	DelayedTopPagerRunnable(ThemeCategoryView view) {
		this.view = view;
	}

	public void clear() {
		items.clear();
	}

	public void addItems(List<ThemeCategoryItem> categories) {
		items.addAll(categories);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostLayoutRunnable holder;
		if (convertView == null) {
			convertView = view.inflater.inflate(R.layout.bdl_tme_catagory_item, null);
			holder = new PostLayoutRunnable(convertView);
			convertView.setTag(holder);
			convertView.setOnClickListener(view.refreshListener);
		} else {
			holder = (PostLayoutRunnable) convertView.getTag();
		}
		ThemeCategoryItem item = items.get(position);
		holder.category = item;
		holder.name.setText(item.categoryName);
		holder.icon.setTag(item.iconUrl);
		Drawable d = imageLoader.loadDrawable(item.iconUrl, this);
		if (d == null) {
			holder.icon.setImageResource(R.drawable.bdl_tme_no_find_small);
		} else {
			holder.icon.setImageDrawable(d);
		}
		return convertView;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		ImageView icon = (ImageView) view.categoryGrid.findViewWithTag(imageUrl);
		if (icon != null && drawable != null) {
			icon.setImageDrawable(drawable);
		}
	}
}
