/*
 * Redraws the two-column scene adapter when an ad view it set up is dismissed, so the rows are
 * recounted.
 */
package com.ralrazo.scenelib.adapter;

import com.ralrazo.UI1.AD.DismissListener;

class TwoColumnAdCallback implements DismissListener {

	final SceneTwoColumnAdapter adapter;

	TwoColumnAdCallback(SceneTwoColumnAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onDismiss() {
		adapter.notifyDataSetChanged();
	}

}
