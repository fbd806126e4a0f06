/*
 * Receives a location fix for one city and decides whether the city must be matched again. On a
 * real move, or for a city with the all-zero code, it copies the fix's position and names into the
 * city and hands off to WeatherUpdater.resolveCity. Otherwise it ends the update.
 */
package com.ralrazo.Control;

import com.ralrazo.CommData.CityInfo;
import com.nd.calendar.location.LocationCallback;
import com.nd.calendar.location.LocationInfo;

class CityLocationCallback extends LocationCallback { 
	private final CityInfo city; 
	final WeatherUpdater controller; 
	CityLocationCallback(WeatherUpdater updater, CityInfo cityInfo) {
		super();
		this.controller = updater;
		this.city = cityInfo;
	}
	
	@Override
    public void onLocationResult(LocationInfo location) { 
    	try
    	{
            if (controller.hasTestLocationFile())
            	location = controller.applyTestLocation(location);
            // A fix counts as a move when either axis differs by 0.01 degrees or more. For
            // example, 30.000 against 30.004 differs by 0.004, so it is ignored unless the code is
            // all-zero.
            if (location != null &&
                    (city.getCode().equals("000000000") ||
                        Math.abs(location.latitude - city.getLatitude()) >= 0.01f ||
                        Math.abs(location.longitude - city.getLongitude()) >= 0.01f)) {
                controller.sendUpdateBroadcast(city.getId(), 1);
                city.setLatitude(location.latitude);
                city.setLongitude(location.longitude);
                city.setProvName(location.province);
                city.setName(location.city);
                controller.resolveCity(city, location, location.latitude, location.longitude);
                // Returns with the updating flag still set, because CityResolveTask clears it when
                // matching ends.
                return;
            }           
    	}
    	catch(Exception ex) {
    		ex.printStackTrace();
    	}
        
        // A null fix, no move or an exception lands here. An all-zero city reports state 2, and
        // the updating flag is then cleared.
        if (city.getCode().equals("000000000"))
        	controller.sendUpdateBroadcast(city.getId(), 2);
        controller.setUpdating(false);
    }
}
