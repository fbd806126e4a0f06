/*
 * Routes two messages on the finder's thread. Message 0 carries a result to the stored callback:
 * either a LocationInfo, or a platform Location reduced to latitude and longitude. Message 1
 * starts the platform lookup.
 */
package com.nd.calendar.location;

import android.location.Location;
import android.os.Handler;
import android.os.Message;

class LocationHandler extends Handler {
	final LocationFinder finder;
	LocationHandler(LocationFinder locationFinder){
		this.finder = locationFinder;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			LocationInfo info = null;
			if (msg.obj != null) {
				if(msg.obj instanceof LocationInfo) {
					info = (LocationInfo) msg.obj;
				} else if (msg.obj instanceof Location) {
					Location location = (Location) msg.obj;
					info = new LocationInfo();
					info.longitude = location.getLongitude();
					info.latitude = location.getLatitude();
				}
			}
			if (this.finder.callback != null) {
				this.finder.callback.onLocationResult(info);
			}
			break;
		case 1:
			this.finder.requestLocation(this.finder.context, this.finder.callback);
			break ;
		default:
			break ;
		}
	}
	
}
