package com.nd.commplatform.promot_obf;

import android.content.Context;
import android.view.View;

import com.nd.commplatform.widget.GamePhotoGallery;

/**
 * A tap on a screenshot of the detail opens all screenshots full size in a dialog, at the one
 * tapped; the dialog's back button closes it.
 */
final class ScreenshotClickListener implements GamePhotoGallery.OnImageClickListener {
	private final GameDetailView owner;
	private final String[] urls;

	ScreenshotClickListener(GameDetailView owner, String[] urls) {
		this.owner = owner;
		this.urls = urls;
	}

	@Override
	public void onItemClick(View view, int position) {
		Context context = owner.getRootView().getContext();
		final CustomDialog dialog = new CustomDialog(context);
		owner.dialog = dialog;
		ImagePagerView pager = new ImagePagerView(context, position, urls) {
			@Override
			protected void onAction() {
				dialog.dismiss();
			}
		};
		dialog.setContentView(pager.createView());
		dialog.show();
	}
}
