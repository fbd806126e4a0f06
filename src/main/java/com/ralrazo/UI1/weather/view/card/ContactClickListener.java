/*
 * Handles taps on a people-card avatar, where each avatar carries its own action string. Without
 * one, the tap opens the tip's shared destination with the item's gender and the city name. With
 * one, it logs a call-contact event and routes that string instead.
 */
package com.ralrazo.UI1.weather.view.card;

import android.content.Intent;
import android.view.View;

import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.UI1.R;
import com.ralrazo.UI1.detail.DetailItem;
import com.ralrazo.analytics.CalendarAnalytics;

class ContactClickListener implements View.OnClickListener {
	private String phoneNumber;
	private DetailItem person;
	
	final PeopleCard card;
	
	public ContactClickListener(PeopleCard card, String phoneNumber, DetailItem person) {
		this.card = card;
		this.phoneNumber = phoneNumber;
		this.person = person;
	}

	@Override
	public void onClick(View v) {
		
		// A null or empty action string falls back to the tip extra, so an avatar without its own
		// action still opens the card's shared page.
		if(phoneNumber == null || phoneNumber.equals("")){
			Intent intent = ActionUrlRouter.createIntentForUrl(card.context, card.weatherData.tip.getExtra());
			if (intent != null) {
				CalendarAnalytics.trackEvent(card.context, 140102);
				intent.putExtra("gender", person.gender);
				intent.putExtra("cityName", card.cityInfo.getCityName());
				card.context.startActivity(intent);
			}
		} else{
			// The event is logged before routing, so it is counted even when the router makes no
			// intent from the string.
			CalendarAnalytics.trackEventWithLabel(card.context, 460003, card.context.getString(R.string.tip_call_contact));
			Intent intent = ActionUrlRouter.createIntentForUrl(card.context, phoneNumber);
			if (intent != null) {
				card.context.startActivity(intent);
			}
		}
	}
}
