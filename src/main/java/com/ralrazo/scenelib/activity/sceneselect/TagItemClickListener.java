package com.ralrazo.scenelib.activity.sceneselect;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.ralrazo.R;

class TagItemClickListener implements OnItemClickListener {
	final TagGridPanel panel;

	TagItemClickListener(TagGridPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// toggleSelection returns false only when two tags are already selected and the tapped one
		// is not. The message is then shown long.
		if (((TagAdapter) parent.getAdapter()).toggleSelection(position))
			((TagAdapter) parent.getAdapter()).notifyDataSetChanged();
		else {
			Toast.makeText(panel.context, R.string.scene_select_2, Toast.LENGTH_LONG).show();
		}
	}
}
