/*
 * Holds one parsed life-index detail as strings plus a list of ad places.
 * DetailJsonParser.parseIndexInfo fills it, and DetailIndexAty and DetailClickListener read it for
 * the header, bottom bar, ads and share text.
 */
package com.ralrazo.UI1.detail.index;

import com.ralrazo.CommData.AdPlaceInfo;

import java.util.List;

public class DetailInfo {

	private String title;
	/**
	 * fillViews compares this with "clxx" to choose text instead of an icon.
	 */
	private String id;
	private String cityName;
	private String climatic;
	private String temp;
	private String text;
	private String info;
	private String publish;
	// 图标
	private String icon;
	/**
	 * The action address that a tap on the weather icon opens; it is optional in the JSON.
	 */
	private String iconAct;
	/**
	 * The address of the header background image; it is optional in the JSON.
	 */
	private String background;
	/**
	 * The bottom view shows these two texts, taken from the "text" field of the JSON's "prev" and
	 * "next" objects.
	 */
	private String prevText;
	private String nextText;
	/**
	 * Null when the JSON has no "ads" or they failed to parse; the list may also hold null entries
	 * for single places that failed.
	 */
	private List<AdPlaceInfo> adPlaces;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAdPlaces(List<AdPlaceInfo> adPlaces) {
		this.adPlaces = adPlaces;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getClimatic() {
		return climatic;
	}

	public void setClimatic(String climatic) {
		this.climatic = climatic;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIconAct() {
		return iconAct;
	}

	public void setIconAct(String iconAct) {
		this.iconAct = iconAct;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getPublish() {
		return publish;
	}

	public void setPublish(String publish) {
		this.publish = publish;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getPrevText() {
		return prevText;
	}

	public void setPrevText(String prevText) {
		this.prevText = prevText;
	}

	public String getNextText() {
		return nextText;
	}

	public void setNextText(String nextText) {
		this.nextText = nextText;
	}

	public List<AdPlaceInfo> getAdPlaces() {
		return adPlaces;
	}
}
