package com.nd.calendar.location;

import android.location.Location;
import android.location.LocationListener;

/**
 * The first fix from the network provider ends the system lookup: the timeout is cancelled, both
 * listeners are removed and the fix is posted as message 0.
 */
class NetworkLocationListener implements LocationListener {
	final LocationFinder finder;

	NetworkLocationListener(LocationFinder finder) {
		this.finder = finder;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (finder.timer != null) {
			finder.timer.cancel();
		}
		finder.locationManager.removeUpdates(finder.gpsListener);
		finder.locationManager.removeUpdates(finder.networkListener);
		finder.handler.sendMessage(finder.handler.obtainMessage(0, location));
	}

}
