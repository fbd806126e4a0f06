/*
 * Holds the text card's title, bottom texts, logo and ad views for row recycling.
 */
package com.ralrazo.UI1.news.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BottomViewHolder {
	TextView titleView;
	TextView leftView;
	TextView rightView;
	ImageView logoView;
	ImageView adView;
}
