/*
 * Backs the like list with SceneDraft rows, each showing a user's avatar and name. The list is
 * replaced by setItems on refresh and extended by addItems when more pages arrive; callers call
 * notifyDataSetChanged afterward. Row views are recycled through a holder kept in each view's tag.
 */
package com.ralrazo.scenelib.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.ralrazo.UI.R;
import com.ralrazo.adapter.BaseListAdapter;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.model.SceneDraft;

class LikeListAdapter extends BaseListAdapter {
	private final LayoutInflater inflater;
	private ArrayList<SceneDraft> items;
	final SceneLikeListAty activity;

	LikeListAdapter(SceneLikeListAty activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity.activityContext);
	}

	final void setItems(ArrayList<SceneDraft> items) {
		this.items = items;
	}

	public SceneDraft getItemAt(int position) {
		return this.items.get(position);
	}

	/**
	 * Appends to the current list, so setItems must have supplied a non-null list first.
	 */
	public void addItems(ArrayList<SceneDraft> moreItems) {
		this.items.addAll(moreItems);
	}

	@Override
	public int getCount() {
		// Zero until setItems is called, so an adapter with no list draws no rows.
		return (this.items == null ? 0 : this.items.size());
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the draft's id; the load-more task reads the last one as part of its
		// paging cursor.
		SceneDraft item = this.items.get(position);
		return item.id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LikeViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent; its avatar and name views are cached in a holder stored
			// as the tag, so recycled rows skip findViewById.
			convertView = inflater.inflate(R.layout.scene_like_item, null);
			holder = new LikeViewHolder(this);
			holder.avatarView = ((ImageView) convertView.findViewById(R.id.avatar));
			holder.nameView = ((TextView) convertView.findViewById(R.id.name));
			convertView.setTag(holder);
		} else {
			holder = (LikeViewHolder) convertView.getTag();
		}
		SceneDraft item = getItemAt(position);
		AvatarLoader.loadAvatar(activity.imageLoader, holder.avatarView, item.userId, activity.displayOptions);
		// The avatar view carries its row's draft as a tag, so code holding the view can get the
		// item behind it.
		holder.avatarView.setTag(item);
		holder.nameView.setText(item.name);
		return convertView;
	}
}
