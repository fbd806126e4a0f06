package com.ralrazo.scenelib.model;

/** Where a scene was taken, as the scene detail answers it. */
public class LocationInfo {
	public String type;
	public String address;
	public double longitude;
	public double latitude;
	public String city;
	public long cityCode;
	public String addressShort;
}
