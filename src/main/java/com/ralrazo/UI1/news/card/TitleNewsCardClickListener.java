/*
 * Sends a tap on a TitleNewsCard's title view to that card's openLink, which opens the card URL.
 */
package com.ralrazo.UI1.news.card;

import android.view.View;

class TitleNewsCardClickListener implements android.view.View.OnClickListener {
	final TitleNewsCard card;

	TitleNewsCardClickListener(TitleNewsCard titleNewsCard) {
		super();
		card = titleNewsCard;
	}

	public void onClick(View v) {
		card.openLink();
	}

}
