/*
 * Holds the parsed response: its title and one bean per tab, refilled on each load.
 */
package com.ralrazo.UI1.weather.detail;

import java.util.ArrayList;
import java.util.List;

public class WeatherDeatilEntity {
	public String title;
	public List<WeatherDetailBean> items = new ArrayList<WeatherDetailBean>();

}
