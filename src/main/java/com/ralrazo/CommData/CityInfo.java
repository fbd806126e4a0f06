/*
 * Extends BaseCityInfo with a longitude and latitude pair and a delete-state flag.
 */
package com.ralrazo.CommData;

public class CityInfo extends BaseCityInfo{
	
	/**
	 * Both coordinates default to 0.0 until their setters run.
	 */
	private double longitude; //经度
	
	private double latitude; //纬度
	
	private boolean bDeleteState=false; 
	
	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
	
	public boolean isDeleteState() {
		return bDeleteState;
	}

	public void setDeleteState(boolean deleteState) {
		bDeleteState = deleteState;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	
}
