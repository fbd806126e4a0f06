/*
 * Builds the tag-choosing view: it inflates a grid, attaches the click listener and fills the grid
 * with a TagAdapter over the tags that SceneCache loads. The constructor runs these steps in
 * order, so the grid exists before loadTags sets its adapter. When no tags load, the grid gets no
 * adapter and getSelectedTags returns an empty list. The radio button passed in is shared with the
 * adapter, which marks it selected while any tag is chosen.
 */
package com.ralrazo.scenelib.activity.sceneselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.RadioButton;

import com.ralrazo.R;
import com.ralrazo.scenelib.data.SceneCache;
import com.ralrazo.scenelib.model.ChannelInfo;

import java.util.ArrayList;

public class TagGridPanel {
	Context context;
	private GridView gridView;
	private View view;
	/**
	 * Field initializers run before the constructor body, so the listener exists when initView
	 * attaches it.
	 */
	private OnItemClickListener itemListener = new TagItemClickListener(this);
	RadioButton radioButton;
	private boolean hasTags = false;

	public TagGridPanel(Context mContext, RadioButton radioButton) {
		super();
		this.context = mContext;
		this.radioButton = radioButton;
		initView();
		prepare();
		loadTags();
	}

	private void initView() {
		LayoutInflater inflate = LayoutInflater.from(context);
		view = inflate.inflate(R.layout.view_scene_tag, null, false);
		gridView = (GridView) view.findViewById(R.id.scene_tag_gridview);
		gridView.setOnItemClickListener(itemListener);

	}

	private void loadTags() {
		ArrayList<ChannelInfo> tagArrayList = new ArrayList<ChannelInfo>();
		// loadTags fills the passed list in place.
		SceneCache.getInstance(context).loadTags(tagArrayList);
		if (tagArrayList.size() > 0) {
			hasTags = true;
			gridView.setAdapter(new TagAdapter(this, tagArrayList));
		} else {
			hasTags = false;
		}
	}

	private void prepare() {
	}

	public GridView getGridView() {
		return gridView;
	}

	public View getView() {
		return view;
	}

	/** Sizes the panel to the post screen's panel container. */
	public void setPanelWidthHeight(int width, int height) {
		view.setLayoutParams(new android.widget.FrameLayout.LayoutParams(width, height));
	}

	public ArrayList<ChannelInfo> getSelectedTags() {
		ArrayList<ChannelInfo> selectedTags = new ArrayList<ChannelInfo>();
		// Returns the adapter's live list, so callers see later toggles, and any change they make
		// reaches the adapter.
		if (gridView.getAdapter() != null)
			selectedTags = ((TagAdapter) gridView.getAdapter()).selectedTags;
		return selectedTags;
	}

}
