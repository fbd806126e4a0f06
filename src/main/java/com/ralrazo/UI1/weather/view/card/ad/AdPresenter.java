package com.ralrazo.UI1.weather.view.card.ad;

import android.content.Context;

import com.nd.calendar.request.RequestUrl;
import com.ralrazo.UI1.weather.view.card.loader.BasePresenter;
import com.ralrazo.UI1.weather.view.card.loader.PresenterView;

/** Loads an ad place's items from its fetchUrl, telling the server the card's position (pos). */
public class AdPresenter extends BasePresenter {

	public AdPresenter(Context context, PresenterView view) {
		super(context, view);
	}

	public void loadAd(String fetchUrl, int position) {
		RequestUrl request = new RequestUrl(fetchUrl);
		request.addParam("pos", position);
		load(request.toString());
	}
}
