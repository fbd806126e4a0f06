/*
 * Forwards a tap on a BottomNewsCard's root view to openLink on the card it wraps.
 */
package com.ralrazo.UI1.news.card;

import android.view.View;

class BottomNewsCardClickListener implements android.view.View.OnClickListener {
	
	final BottomNewsCard card;

	BottomNewsCardClickListener(BottomNewsCard bottomNewsCard) {
		super();
		this.card = bottomNewsCard;
	}

	public void onClick(View arg0) {
		card.openLink();
	}

}
