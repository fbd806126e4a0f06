package com.nd.commplatform.promot_obf;

import android.view.View;

/**
 * The detail's expand button: shows the whole description, or folds it back.
 */
final class ExpandClickListener implements View.OnClickListener {
	private final GameDetailView owner;

	ExpandClickListener(GameDetailView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.descriptionView.toggle();
	}
}
