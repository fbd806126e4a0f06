/*
 * Widget city manager screen: after each city is added or cleared, it asks WidgetUtils to start an
 * update for that city, skipping null cities and id -1; any error while reading the cleared
 * position is printed and ignored.
 */
package com.ralrazo.UI1;

import android.util.Log;

import com.ralrazo.CommData.CityInfo;
import com.ralrazo.Widget.WidgetUtils;

public class UIWidgetCityMgr extends UIWeatherSetAty {

	@Override
	protected void addCity(CityInfo cityInfo) {
		super.addCity(cityInfo);
		isCityAdded(cityInfo);
	}

	@Override
	protected void clearCityAt(int pos) {
		super.clearCityAt(pos);

		try {
			CityInfo city = cityList.get(pos).getCityInfo();
			isCityAdded(city);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void isCityAdded(CityInfo city) {
		if (city == null)
			return;
		int cityId = city.getId();
		Log.d("CityMgr", "id = " + cityId);
		if (cityId == -1)
			return;

		WidgetUtils.startCityUpdate(getApplicationContext(), cityId);
	}
}
