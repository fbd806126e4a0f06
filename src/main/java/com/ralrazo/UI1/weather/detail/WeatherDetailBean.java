/*
 * Per-tab item as parsed from the response: the base tab fields plus an optional content tree of
 * date, weather, bottom grid rows and news. Each nested type is Serializable, so a whole bean can
 * travel in a fragment's argument Bundle.
 */
package com.ralrazo.UI1.weather.detail;

import com.ralrazo.UI1.weather.bean.NewsEntity;

import java.io.Serializable;
import java.util.List;

public class WeatherDetailBean extends WeatherDetailBase implements Serializable {
	public DetailBean content;

	public static class DetailAir implements Serializable {
		public String text;
		public String bgIcon;
	}

	public static class DetailBean implements Serializable {
		public DetailDate date;
		public DetailWeather weather;
		public DetailBottom bottom;
		public NewsEntity information;
	}

	public static class DetailBottom implements Serializable {
		/**
		 * Each array is one row of up to three cells; the info card shows row 0, and the pager
		 * adds a BottomView for each later row.
		 */
		public List<DetailBottomItem[]> items;
	}

	public static class DetailBottomItem implements Serializable {
		public String title;
		public String text;
	}

	public static class DetailClimate implements Serializable {
		public int id;
		public String name;
		public String icon;
	}

	public static class DetailDate implements Serializable {
		public String date;
		public String jieqi;
		public String calendarDate;
	}

	public static class DetailWeather implements Serializable {
		public String temp;
		public DetailAir air;
		public DetailClimate climate;
	}
}
