package com.ralrazo.CommData;

/**
 * One hour of the 24-hour forecast: the hour, its weather text and code, and the temperature.
 */
public class TwentyFourthWeatherItem {
	public String time;
	public String weather;
	public String weatherNo;
	public int temp;
}
