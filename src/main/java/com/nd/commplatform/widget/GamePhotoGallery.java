/*
 * Shows screenshots inside one horizontal LinearLayout. setImageUrls clears the old row and adds a
 * SmartImageView per URL. Each image loads from its URL with a placeholder and carries a
 * GalleryClickListener with its index. The listener given to setOnImageClickListener is held in
 * one field and exposed through a static getter.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.loopj.android.image.SmartImageView;
import com.nd.commplatform.promot_obf.GalleryClickListener;
import com.nd.commplatform.promot_obf.ImageRes;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of screenshots of a game; a tap tells the listener which one.
 */
public class GamePhotoGallery extends HorizontalScrollView {
	/** Told which screenshot was tapped. */
	public interface OnImageClickListener {
		void onItemClick(View view, int position);
	}

	private final LinearLayout row;
	private final List<SmartImageView> images = new ArrayList<SmartImageView>();
	private OnImageClickListener listener;

	public GamePhotoGallery(Context context) {
		this(context, null);
	}

	public GamePhotoGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A HorizontalScrollView takes a single child, so every image goes into this row and not
		// into the scroll view itself.
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row);
	}

	/**
	 * Returns null until a listener has been set.
	 */
	public static OnImageClickListener getOnItemClickListener(GamePhotoGallery gallery) {
		return gallery.listener;
	}

	public void setOnImageClickListener(OnImageClickListener l) {
		listener = l;
	}

	public void setImageUrls(String[] urls) {
		// Clears the previous set first, so a second call replaces the screenshots instead of
		// appending to them.
		release();
		// Each image is 160 dp tall; at a density of 2.0 that is 320 pixels. The width wraps its
		// content, and adjustViewBounds keeps the aspect ratio.
		int height = (int) (160 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < urls.length; i++) {
			SmartImageView image = new SmartImageView(getContext());
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setAdjustViewBounds(true);
			image.setImageUrl(urls[i], ImageRes.default_image);
			// i is the position reported to the listener, counting from 0 in URL order.
			image.setOnClickListener(new GalleryClickListener(this, i));
			row.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
			images.add(image);
		}
	}

	/** Stops the loads still running and drops the images. */
	public void release() {
		for (SmartImageView image : images) {
			// Pending loads are cancelled before the views are dropped from the list and the row.
			image.cancelLoading();
		}
		images.clear();
		row.removeAllViews();
	}
}
