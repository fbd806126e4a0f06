/*
 * Sends a tap on a TitleNewsCard's more area to openMoreLink, which opens the more item's URL.
 */
package com.ralrazo.UI1.news.card;

import android.view.View;

class TitleNewsCardMoreClickListener implements android.view.View.OnClickListener {
	final TitleNewsCard card;

	TitleNewsCardMoreClickListener(TitleNewsCard titleNewsCard) {
		super();
		card = titleNewsCard;
	}

	public void onClick(View v) {
		card.openMoreLink();
	}

}
