package com.ralrazo.Control;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * BkImageAdapter的ViewHolder: the row's image, tagged with the path it shows, and its load spinner.
 */
class BkItemHolder {
	ImageView image;
	ProgressBar progressBar;
}
