/*
 * Advances the people card's pager by one page with animation, wrapping from the last page to the
 * first; e.g. with two pages, page 1 goes back to 0.
 */
package com.ralrazo.UI1.weather.view.card;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
	final PeopleCard card;
	NextPageClickListener(PeopleCard card) {
		this.card = card;
	}
	
	@Override
	public void onClick(View event) {
		if(card.viewPager.getCurrentItem()>=card.pagerAdapter.getCount()-1){
			card.viewPager.setCurrentItem(0, true);								
		}else{
			card.viewPager.setCurrentItem(card.viewPager.getCurrentItem()+1, true);
		}
	}
}
