/*
 * Wraps the caller's callback for the first Baidu attempt. A fix passes straight through, and null
 * restarts the Baidu locator once with a ResultCallback.
 */
package com.nd.calendar.location;

class BaiduFallbackCallback extends LocationCallback {
	final LocationFinder finder;
	private final LocationCallback callback;
	
	BaiduFallbackCallback(LocationFinder locationFinder,LocationCallback locationCallback) {
		this.finder = locationFinder;
		this.callback =locationCallback ;
	}
	
	@Override
	public void onLocationResult(LocationInfo loc) {
		if (loc == null) {
			finder.baiduLocator.start(new ResultCallback(this, callback));
		} else {
			callback.onLocationResult(loc);
		}
	}
	
}
