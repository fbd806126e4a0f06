/*
 * Plain holder for a city's name, weather code, city code and update time.
 */
package com.ralrazo.Control;

public class CityInfoBean {
	public String cityName;
	public String weatherCode;
	public String cityCode;
	public String updateTime;
}
