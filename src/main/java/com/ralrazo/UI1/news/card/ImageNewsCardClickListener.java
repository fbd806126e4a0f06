/*
 * Forwards a tap on an ImageNewsCard's root view to openLink on the card it holds.
 */
package com.ralrazo.UI1.news.card;

import android.view.View;

class ImageNewsCardClickListener implements android.view.View.OnClickListener {
	
	final ImageNewsCard card;

	ImageNewsCardClickListener(ImageNewsCard imageNewsCard) {
		super();
		this.card = imageNewsCard;
	}

	public void onClick(View v) {
			card.openLink();
	}
	
}
