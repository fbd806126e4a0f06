package com.ralrazo.UI1.detail.pm;

/**
 * One page of the air-quality detail (an element of the PM reply's "items"): the air quality
 * value and its colour, the pollutant readings, the title, the text and the publish time.
 */
public class PmItem {
	public String airQuality;
	public String color;
	public String pm25;
	public String pm10;
	public String so2;
	public String no2;
	public String title;
	public String text;
	public String publish;
}
