/*
 * Backs LocalThemeListView's list with finished downloads, three per row. addItems drops ids
 * already present in the owner's imageCache, which clear resets along with the items, so
 * refreshViews calls clear before each rebuild. Each shown cell gets an icon, a title and a click
 * listener that opens the detail screen.
 */
package com.nd.hilauncherdev.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.hilauncherdev.hitheme.R;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.extra.ThumbnailInfo;

import java.util.ArrayList;
import java.util.List;

class ThemeListAdapter extends BaseAdapter {
    private List<BaseDownloadInfo> items = new ArrayList<BaseDownloadInfo>();
    final LocalThemeListView owner;
    private final ArrayList<String> ids = new ArrayList<String>();

	public ThemeListAdapter(LocalThemeListView owner) {
        this.owner = owner;
	}

	/**
	 * Keeps the first item for each id and records it in imageCache; an id already there, from
	 * this list or an earlier addItems, is dropped.
	 */
	private List<BaseDownloadInfo> filterDuplicates(List<BaseDownloadInfo> srcData) {
		List<BaseDownloadInfo> data = new ArrayList<BaseDownloadInfo>();
		for (int i = 0; i < srcData.size(); i++) {
			BaseDownloadInfo item = srcData.get(i);
			String id = item.getId();
			if (owner.imageCache.get(id) == null) {
				owner.imageCache.put(id, id);
				data.add(item);
			}
		}
		return data;
	}

	/**
	 * Clearing imageCache too lets the same ids be added again.
	 */
	public void clear() {
		items.clear();
		ids.clear();
		owner.imageCache.clear();
	}

	public void addItems(List<BaseDownloadInfo> data) {
		data = filterDuplicates(data);
		items.addAll(data);
		for (int i = 0; i < data.size(); i++) {
			ids.add(data.get(i).getId());
		}
	}

	public List<BaseDownloadInfo> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		// One row per three items, rounded up.
		return (items.size() + 2) / 3;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridRowHolder rowHolder;
		if (convertView == null) {
			convertView = owner.inflater.inflate(R.layout.bdl_theme_shop_v6_ranking_grid_items_three, null);
			rowHolder = new GridRowHolder(this, convertView);
			convertView.setTag(rowHolder);
		} else {
			rowHolder = (GridRowHolder) convertView.getTag();
		}
		for (int j = 0; j < 3; j++) {
			View v = rowHolder.itemViews[j];
			// With 7 items, row 2 maps its cells to items 6, 7 and 8; only item 6 exists, so the
			// other two cells are hidden.
			int resId = position * 3 + j;
			if (resId < items.size()) {
				v.setVisibility(View.VISIBLE);
				// A new holder is built per cell each time; only the row holder is reused.
				ThemeItemHolder thisHolder = new ThemeItemHolder(owner, v);
				BaseDownloadInfo current = items.get(resId);
				thisHolder.info = current;
				Bitmap bitmap = null;
				// Tries the icon path first, then the thumbnail from the extra info, then falls
				// back to the no-find image.
				if (current.getIconPath() != null) {
					bitmap = owner.loadBitmap(current.getIconPath());
				}
				if (bitmap == null) {
					ThumbnailInfo thumbnailInfo = current.getExtraInfo().getThumbnail();
					if (thumbnailInfo != null) {
						bitmap = owner.loadBitmap(thumbnailInfo.getPath());
					}
				}

				if (bitmap == null) {
					thisHolder.image.setImageResource(R.drawable.bdl_tme_no_find_small);
				} else {
					thisHolder.image.setImageBitmap(bitmap);
				}
				String id = thisHolder.info.getId();
				v.setOnClickListener(new ThemeItemClickListener(this, id));
				thisHolder.title.setText(current.getTitle());
			} else {
				v.setVisibility(View.GONE);
			}

		}
		return convertView;
	}
}
