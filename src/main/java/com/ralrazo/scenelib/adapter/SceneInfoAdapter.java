/*
 * Feeds a grid of scenes to an AdapterView. Each cell shows three things: the scene's cover photo,
 * loaded through the shared ImageLoader from SceneApi's photo URL at size 200; its address; and
 * its like count, which is hidden when zero. setItems replaces the list and addItems appends a
 * next page. prepareLoadMore trims the oldest entries once the list reaches 300. Only
 * prepareLoadMore calls notifyDataSetChanged, so the view shows the changes from setItems and
 * addItems only after it is notified.
 */
package com.ralrazo.scenelib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.adapter.BaseListAdapter;
import com.ralrazo.scenelib.R;
import com.ralrazo.scenelib.api.SceneApi;
import com.ralrazo.scenelib.model.SceneInfo;

import java.util.ArrayList;
import java.util.List;

/** One scene a grid cell (scene_grid_cell): its photo, place and like count. */
public class SceneInfoAdapter extends BaseListAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	private final ImageLoader imageLoader;
	private final DisplayImageOptions imageOptions;
	/**
	 * Not final because setItems swaps in the caller's list itself. After that, addItems and
	 * prepareLoadMore change that same list in place.
	 */
	private List<SceneInfo> scenes;

	/**
	 * The scenes list is kept, not copied, so it must be mutable for addItems and prepareLoadMore.
	 * A null list fails on the first getCount.
	 */
	public SceneInfoAdapter(Context context, List<SceneInfo> scenes, ImageLoader imageLoader, DisplayImageOptions options) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.scenes = scenes;
		this.imageLoader = imageLoader;
		this.imageOptions = options;
	}

	public void setItems(ArrayList<SceneInfo> items) {
		scenes = items;
	}

	public void addItems(ArrayList<SceneInfo> items) {
		scenes.addAll(items);
	}

	/** Before the next page: at 300 scenes the 30 oldest go, as in the column adapters. */
	public void prepareLoadMore() {
		if (scenes.size() >= 300) {
			// Removes indexes 0 to 29 from the backing list in place. For example, 300 scenes
			// become 270 before the next page is appended.
			scenes.subList(0, 30).clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return scenes.size();
	}

	@Override
	public Object getItem(int position) {
		return scenes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when prepareLoadMore drops the head of the
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell when one is given. Every field is set below, so nothing from the
		// cell's previous scene lingers.
		View view = convertView != null ? convertView : inflater.inflate(R.layout.scene_grid_cell, parent, false);
		SceneInfo scene = scenes.get(position);
		imageLoader.displayImage(SceneApi.getInstance(context).getPhotoUrl(scene.cover, 200),
				(ImageView) view.findViewById(R.id.img_photo_layout_item), imageOptions);
		((TextView) view.findViewById(R.id.tv_title_layout)).setText(scene.address);
		TextView count = (TextView) view.findViewById(R.id.tv_collection_count);
		count.setText(String.valueOf(scene.favorCount));
		// Uses GONE rather than INVISIBLE, so a scene with 0 likes takes no space for the count.
		count.setVisibility(scene.favorCount > 0 ? View.VISIBLE : View.GONE);
		return view;
	}
}
