/*
 * Handles clicks on scene cells of the two-column adapter: a cell tagged with a SceneInfo is
 * passed to the adapter's clickListener when the network is available, and otherwise a failure
 * toast is shown.
 */
package com.ralrazo.scenelib.adapter;

import android.view.View;
import android.widget.Toast;

import com.ralrazo.UI.R;
import com.ralrazo.scenelib.model.SceneInfo;
import com.nd.calendar.request.NetworkUtil;

class TwoColumnClickListener implements View.OnClickListener {

	final SceneTwoColumnAdapter adapter;

	TwoColumnClickListener(SceneTwoColumnAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		// Empty cells carry a null tag and are ignored, as is any click while the adapter has no
		// clickListener.
		if (obj != null && obj instanceof SceneInfo) {
			SceneInfo scene = (SceneInfo) obj;
			boolean netAvailable = NetworkUtil.isNetworkAvailable(adapter.context);
			if (!netAvailable) {
				Toast.makeText(adapter.context, R.string.toast_add_failed, Toast.LENGTH_LONG).show();
			} else if (adapter.clickListener != null) {
				adapter.clickListener.onSceneClick(scene);
			}
		}
	}

}
