/*
 * Plain record for one card, built on the weather entity base. Text, link and style values sit in
 * public fields, and small nested holders carry the stat label, the two footer texts, the "more"
 * link and the ad logo.
 */
package com.ralrazo.UI1.news.bean;

import com.ralrazo.UI1.weather.bean.BaseWeatherEntity;

import java.io.Serializable;

public class NewsCardInfo extends BaseWeatherEntity {

	public int style;

	public String logo;

	public String title;

	public String text;

	public String body;

	public String act;

	public StatInfo stat;

	public BottomInfo bottom;

	public MoreInfo more;

	public int types;

	public AdInfo ad;

	public int getTypes() {
		return types;
	}

	public void setTypes(int types) {
		this.types = types;
	}

	/**
	 * Each nested holder implements Serializable, so NewsListEntity, itself Serializable, can keep
	 * them as fields and still be serialized.
	 */
	public static class AdInfo implements Serializable {

		public String logo;

	}

	public static class BottomInfo implements Serializable {
		public String left;

		public String right;

	}

	public static class MoreInfo implements Serializable {
		public String title;

		public String act;

	}

	public static class StatInfo implements Serializable {
		public String label;

	}

}
