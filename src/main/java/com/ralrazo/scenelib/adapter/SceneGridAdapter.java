package com.ralrazo.scenelib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.UI1.R;
import com.ralrazo.adapter.BaseListAdapter;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.model.SceneDraft;

import java.util.ArrayList;

/**
 * The users who liked a scene's photo: avatar and name, in the order the pages arrive.
 */
public class SceneGridAdapter extends BaseListAdapter {
	private final Context context;
	private final ImageLoader imageLoader = ImageLoader.getInstance();
	private final ArrayList<SceneDraft> items = new ArrayList<SceneDraft>();

	public SceneGridAdapter(Context context) {
		this.context = context;
	}

	public void setItems(ArrayList<SceneDraft> list) {
		items.clear();
		items.addAll(list);
	}

	public void addItems(ArrayList<SceneDraft> list) {
		items.addAll(list);
	}

	/** The liker at position, or null outside the list. */
	public SceneDraft getSceneItem(int position) {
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

	/** The like's id: with its time, the paging cursor of the next page. */
	@Override
	public long getItemId(int position) {
		return items.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.scene_like_item, null);
		}
		SceneDraft item = items.get(position);
		AvatarLoader.loadAvatar(imageLoader, (ImageView) convertView.findViewById(R.id.avatar), item.userId);
		((TextView) convertView.findViewById(R.id.name)).setText(item.name);
		return convertView;
	}
}
