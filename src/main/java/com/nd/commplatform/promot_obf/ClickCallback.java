package com.nd.commplatform.promot_obf;

/**
 * Told which list position an ItemClickListener was clicked at.
 */
public interface ClickCallback {
	void onItemClick(int position);
}
