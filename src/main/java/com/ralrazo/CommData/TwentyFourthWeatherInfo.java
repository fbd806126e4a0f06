/*
 * Holds data for one of the twenty-four solar terms: a title, an int gmt value, a list of items
 * and a temperature pair. items and temp start as empty objects, so they read as non-null unless
 * null is assigned through a setter or a public field.
 */
package com.ralrazo.CommData;

import java.util.ArrayList;

/**
 * 二十四气节气数据类
 */
public class TwentyFourthWeatherInfo {
	public String title;
	public int gmt;
	public ArrayList<TwentyFourthWeatherItem> items = new ArrayList<TwentyFourthWeatherItem>();
	public Temp temp = new Temp();
	public int getGmt() {
		return gmt;
	}
	public ArrayList<TwentyFourthWeatherItem> getItems() {
		return items;
	}
	public Temp getTemp() {
		return temp;
	}
	public String getTitle() {
		return title;
	}
	public void setGmt(int gmt) {
		this.gmt = gmt;
	}
	public void setItems(ArrayList<TwentyFourthWeatherItem> items) {
		this.items = items;
	}
	public void setTemp(Temp temp) {
		this.temp = temp;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
