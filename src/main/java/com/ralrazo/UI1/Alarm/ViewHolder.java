/*
 * Caches one list row's child views so getView can rebind a recycled row without looking them up
 * again; the adapter keeps it in the row's tag_holder tag.
 */
package com.ralrazo.UI1.Alarm;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

class ViewHolder {

	TextView headerView;

	TextView nameView;

	TextView sizeView;

	ImageView iconView;

	ProgressBar progressBar;

	TextView hitsView;

	RatingBar ratingBar;

	Button actionButton;

	Button updateButton;

	final VoicePackageAdapter owner;

	String iconUrl;

	Bitmap bitmap;
	
	DownloadMarker imageListener;
	

	ViewHolder(VoicePackageAdapter owner) {
		this.owner = owner;
		iconUrl = "";
		bitmap = null;
		imageListener = new ViewHolderImageListener(this);
	}

	/**
	 * A null bitmap changes nothing; otherwise the progress bar is hidden and the icon is shown.
	 */
	public void showIcon(Bitmap bit, boolean isTemp) {
		if (bit != null) {
			progressBar.setVisibility(View.GONE);
			iconView.setImageBitmap(bit);
			iconView.setVisibility(View.VISIBLE);
		}
	}
}
