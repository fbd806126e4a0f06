/*
 * Serializable list item with the same style, logo, text, title, body and act fields as
 * NewsCardInfo, but without its ad and types fields. Every value is a public field, and each
 * getter and setter simply reads or writes that field.
 */
package com.ralrazo.UI1.news.bean;

import java.io.Serializable;

/**
 * 新闻列表项
 */
public class NewsListEntity implements Serializable {

	public NewsListEntity() {
	}

	public int style;

	public String logo;

	public String text;

	public String title;

	public String body;

	public String act;

	/**
	 * These fields reuse NewsCardInfo's nested types, so a list item and a card share one shape
	 * for bottom, stat and more. Because those types are Serializable, this class stays
	 * serializable with them as fields.
	 */
	public NewsCardInfo.BottomInfo bottom;
	
	public NewsCardInfo.StatInfo stat;
	
	public NewsCardInfo.MoreInfo more;

	public String getAct() {
		return act;
	}
	public String getBody() {
		return body;
	}
	public NewsCardInfo.BottomInfo getBottom() {
		return bottom;
	}
	public String getLogo() {
		return logo;
	}
	public NewsCardInfo.MoreInfo getMore() {
		return more;
	}
	public NewsCardInfo.StatInfo getStat() {
		return stat;
	}
	public int getStyle() {
		return style;
	}
	public String getText() {
		return text;
	}
	public String getTitle() {
		return title;
	}
	public void setAct(String act) {
		this.act = act;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public void setBottom(NewsCardInfo.BottomInfo bottom) {
		this.bottom = bottom;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setMore(NewsCardInfo.MoreInfo more) {
		this.more = more;
	}
	public void setStat(NewsCardInfo.StatInfo stat) {
		this.stat = stat;
	}
	public void setStyle(int style) {
		this.style = style;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
