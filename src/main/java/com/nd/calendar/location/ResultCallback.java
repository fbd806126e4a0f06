/*
 * Handles the second Baidu attempt. A fix goes to the caller's callback, and null sends message 1
 * so the finder falls back to the platform providers.
 */
package com.nd.calendar.location;

class ResultCallback extends LocationCallback {
	final BaiduFallbackCallback parent;
	private final LocationCallback callback;
	
	ResultCallback(BaiduFallbackCallback baiduFallbackCallback, LocationCallback locationCallback) {
		this.parent = baiduFallbackCallback;
		this.callback = locationCallback;
	}
	
	@Override
	public void onLocationResult(LocationInfo loc){
		if (loc != null) {
			callback.onLocationResult(loc);
		} else {
			parent.finder.handler.sendEmptyMessage(1);
		}
	}
}
