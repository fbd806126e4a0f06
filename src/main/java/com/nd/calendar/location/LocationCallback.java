/*
 * Receives one location result; null means no usable location.
 */
package com.nd.calendar.location;

/**
 * 坐标回调
 */
public abstract class LocationCallback {
	public abstract void onLocationResult(LocationInfo loc);
}
