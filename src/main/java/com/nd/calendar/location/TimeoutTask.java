/*
 * Ends provider listening 20 seconds after requestLocation. It removes both listeners, then posts
 * as message 0 the newer of the GPS and network last known fixes by getTime, or the only one
 * present.
 */
package com.nd.calendar.location;

import android.location.Location;
import android.location.LocationManager;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
	final LocationFinder finder;
	TimeoutTask(LocationFinder locationFinder) {
		this.finder = locationFinder;
	}
	
	@Override
	public void run(){
		try {
			finder.locationManager.removeUpdates(finder.gpsListener);
			finder.locationManager.removeUpdates(finder.networkListener);
			Location gps_loc = finder.gpsEnabled ? finder.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
			Location net_loc = finder.networkEnabled ? finder.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) : null;
			// For example, a GPS fix timed 1000 and a network fix timed 2000 send the network fix,
			// and equal times also pick network.
			if ((gps_loc != null) && (net_loc != null)) {
				if (gps_loc.getTime() > net_loc.getTime()) {
					finder.handler.sendMessage(finder.handler.obtainMessage(0, gps_loc));
					return ;
				} else {
					finder.handler.sendMessage(finder.handler.obtainMessage(0, net_loc));
					return ;
				}
			}
			if (gps_loc != null) {
				finder.handler.sendMessage(finder.handler.obtainMessage(0, gps_loc));
				return ;
			} 
			if (net_loc != null) {
				finder.handler.sendMessage(finder.handler.obtainMessage(0, net_loc));
				return ;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when neither provider has a fix or a call threw, so the callback still receives
		// null.
		finder.handler.sendMessage(finder.handler.obtainMessage(0, null));
	}
}
