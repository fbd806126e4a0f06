package com.ralrazo.scenelib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.UI1.R;
import com.ralrazo.adapter.BaseListAdapter;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.model.SceneItem;

import java.util.ArrayList;

/**
 * The comments of a scene detail: author avatar and name, the text and the time. A comment posted
 * here goes first, pages loaded later go last.
 */
public class SceneAdapter extends BaseListAdapter {
	private final Context context;
	private final DisplayImageOptions avatarOptions;
	private final ImageLoader imageLoader = ImageLoader.getInstance();
	private final ArrayList<SceneItem> items = new ArrayList<SceneItem>();

	public SceneAdapter(Context context, DisplayImageOptions avatarOptions) {
		this.context = context;
		this.avatarOptions = avatarOptions;
	}

	public void setItems(ArrayList<SceneItem> list) {
		items.clear();
		items.addAll(list);
	}

	public void addItems(ArrayList<SceneItem> list) {
		items.addAll(list);
	}

	public void addItem(SceneItem item) {
		items.add(0, item);
	}

	public void removeItem(SceneItem item) {
		items.remove(item);
	}

	/** The comment at position, or null outside the list. */
	public SceneItem getSceneItem(int position) {
		if (position < 0 || position >= items.size()) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getSceneItem(position);
	}

	/** The comment id: with its createTime, the paging cursor of the next page. */
	@Override
	public long getItemId(int position) {
		return items.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.scene_comment_item, null);
		}
		SceneItem item = items.get(position);
		ImageView avatarView = (ImageView) convertView.findViewById(R.id.avatar);
		AvatarLoader.loadAvatar(imageLoader, avatarView, item.userId, avatarOptions);
		((TextView) convertView.findViewById(R.id.name)).setText(item.name);
		((TextView) convertView.findViewById(R.id.content)).setText(item.label);
		((TextView) convertView.findViewById(R.id.scene_time)).setText(AvatarLoader.formatTime(item.createTime));
		return convertView;
	}
}
