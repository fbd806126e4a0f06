/*
 * Implements both page callbacks with empty bodies, so while it is the registered listener, scroll
 * and page events change nothing on the card.
 */
package com.ralrazo.UI1.weather.view.card;

import com.ralrazo.Ctrl.CityRefreshListener;

class EmptyPageListener implements CityRefreshListener {
	final PeopleCard card;

	EmptyPageListener(PeopleCard card) {
		this.card = card;
	}
	
	@Override
	public void onScrollStart() {
		
	}

	@Override
	public void onPageChanged(int position) {

	}

}
