/*
 * Logs a tap on the card's home button. Only when the card's context is the weather home activity
 * does it also ask that activity to pick a contact; any other context gets the event log alone.
 */
package com.ralrazo.UI1.weather.view.card;

import android.view.View;

import com.ralrazo.UI1.weather.UIWeatherHomeAty;
import com.ralrazo.analytics.CalendarAnalytics;

class HomeClickListener implements View.OnClickListener {
	final PeopleCard card;

	HomeClickListener(PeopleCard card) {
		this.card = card;
	}
	
	@Override
	public void onClick(View v) {
		CalendarAnalytics.trackEvent(card.context, 220102);
		if (card.context instanceof UIWeatherHomeAty) {
			((UIWeatherHomeAty) card.context).pickContact();
		}
	}
}
