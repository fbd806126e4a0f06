/*
 * Holds the image card's text, logo and ad views for row recycling.
 */
package com.ralrazo.UI1.news.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageViewHolder {
	TextView textView;
	ImageView logoView;
	ImageView adView;
}
