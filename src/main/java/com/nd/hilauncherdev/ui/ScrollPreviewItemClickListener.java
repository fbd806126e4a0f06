package com.nd.hilauncherdev.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Closes the preview when any image is tapped, whatever its position.
 */
class ScrollPreviewItemClickListener implements AdapterView.OnItemClickListener {
	
	final ScrollPreviewImgActivity activity;

	ScrollPreviewItemClickListener(ScrollPreviewImgActivity _activity){
		this.activity = _activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.finish();
	}

}
