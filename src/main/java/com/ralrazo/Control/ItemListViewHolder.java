/*
 * Holds one skin row's views and the state of its thumbnail load, and switches the row between
 * image, spinner and text. Its ImageLoadListener fills bitmap and bitmapPath from the loader's
 * thread. ItemHandler compares bitmapPath with imagePath before it calls showImage.
 */
package com.ralrazo.Control;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralrazo.loading.ImageLoadedListener;

class ItemListViewHolder{
	final ItemListAdapter owner;
	TextView title, subtitle, descText, sizeText, statusText, countText;
	ImageView image;
	ProgressBar progressBar;
	RatingBar ratingBar;
	Bitmap bitmap;
	String bitmapPath;
	ImageLoadedListener loader ;
	/**
	 * Starts empty rather than null, so the path comparisons in the listener and the handler work
	 * before the first bind.
	 */
	String imagePath = "";
	
	ItemListViewHolder(ItemListAdapter pOwner){
		owner = pOwner;
		imagePath = "";
		bitmap = null;
		loader = new ImageLoadListener(this);
	}
	
	public void showImage(Bitmap bitmap, boolean resize){
		if (bitmap != null ){
			progressBar.setVisibility(View.GONE);
			title.setVisibility(View.GONE);
			subtitle.setVisibility(View.GONE);
			image.setImageBitmap(bitmap);
			image.setVisibility(View.VISIBLE);
		} else {
			if (resize){
				progressBar.setVisibility(View.GONE);
				title.setVisibility(View.VISIBLE);
				subtitle.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
				subtitle.setVisibility(View.VISIBLE);
				image.setVisibility(View.GONE);
				title.setVisibility(View.GONE);
			}
		}
	}
}
