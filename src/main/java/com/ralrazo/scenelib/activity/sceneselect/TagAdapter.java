/*
 * Backs the tag grid with a list of ChannelInfo tags and tracks which ones are selected, allowing
 * at most two. toggleSelection flips an item's selected flag and mirrors the change in
 * selectedTags. It also marks the panel's radio button selected while at least one tag is chosen.
 * getView then draws each cell from that flag, and the owning panel reads selectedTags directly.
 */
package com.ralrazo.scenelib.activity.sceneselect;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrazo.R;
import com.ralrazo.adapter.BaseListAdapter;
import com.ralrazo.scenelib.model.ChannelInfo;

import java.util.ArrayList;

public class TagAdapter extends BaseListAdapter {
	private ArrayList<ChannelInfo> tags;
	/**
	 * Holds the same ChannelInfo objects as tags, in the order they were picked;
	 * TagGridPanel.getSelectedTags hands out this list itself.
	 */
	ArrayList<ChannelInfo> selectedTags;
	final TagGridPanel panel;

	TagAdapter(TagGridPanel panel, ArrayList<ChannelInfo> tags) {
		super();
		this.panel = panel;
		this.tags = tags;
		this.selectedTags = new ArrayList<ChannelInfo>();
	}

	// At most two tags can be selected; returns false when the limit blocks the toggle.
	public boolean toggleSelection(int pos) {
		// With two tags already picked, tapping a third unselected tag returns false and changes
		// nothing, while tapping one of the two picked tags still passes and deselects it.
		if (selectedTags.size() == 2 && !tags.get(pos).selected) {
			return false;
		}
		tags.get(pos).selected = !tags.get(pos).selected;
		if (tags.get(pos).selected) {
			selectedTags.add(tags.get(pos));
		} else {
			selectedTags.remove(tags.get(pos));
		}
		if (selectedTags.size() > 0) {
			panel.radioButton.setSelected(true);
		} else {
			panel.radioButton.setSelected(false);
		}
		return true;
	}

	public int getCount() {
		return tags.size();
	}

	public Object getItem(int position) {
		return tags.get(position);
	}

	public long getItemId(int position) {
		// The id comes from the tag itself, not its position.
		return tags.get(position).id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView v;
		if (convertView == null) {
			v = (TextView) ((Activity) panel.context).getLayoutInflater()
					.inflate(R.layout.scene_tag_grid_textview, null);
		} else
			v = (TextView) convertView;
		ChannelInfo tag = tags.get(position);
		String showText;
		if (tag.name.length() > 4)
			showText = tag.name;
		else
			showText = tag.name;
		v.setText(showText);
		// The pressed look cycles through five drawables named scene_tag_1 to scene_tag_5 by
		// position, e.g. position 7 gives 7 % 5 + 1 = 3, so scene_tag_3.
		int resId = panel.context.getResources().getIdentifier(
				"scene_tag_" + (position % 5 + 1), "drawable",
				panel.context.getPackageName());
		StateListDrawable bg = new StateListDrawable();
		Drawable normal = panel.context.getResources().getDrawable(
				R.drawable.scene_tag_grid_normal);
		Drawable looking = panel.context.getResources().getDrawable(resId);
		// The pressed state must be added before the empty state set, because StateListDrawable
		// uses the first match and the empty set matches every state.
		bg.addState(new int[] { android.R.attr.state_pressed }, looking);
		bg.addState(new int[0], normal);
		// setBounds is needed because setCompoundDrawables uses the drawable's existing bounds;
		// selected cells also keep the pressed background permanently.
		if (tag.selected) {
			Drawable drawable = panel.context.getResources().getDrawable(
					R.drawable.scene_tag_selected);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			v.setCompoundDrawables(null, null, drawable, null);
			v.setBackgroundDrawable(looking);
		} else {
			v.setCompoundDrawables(null, null, null, null);
			v.setBackgroundDrawable(bg);
		}
		return v;
	}
}
