/*
 * Per-tab fields used by the tab strip and the date label: date, name, description, selected flag
 * and act.
 */
package com.ralrazo.UI1.weather.detail;

import java.io.Serializable;

public class WeatherDetailBase implements Serializable {
	public String date;
	public String dateName;
	public String dateDescribe;
	public boolean selected;
	public String act;
}
