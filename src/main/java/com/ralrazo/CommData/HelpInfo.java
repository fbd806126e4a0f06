/*
 * Holds a help entry's title, content text and an int icon value, each set and read through plain
 * accessors.
 */
package com.ralrazo.CommData;

public class HelpInfo {
	private String content;
	private int ico;
	private String title;

	public String getContent() {
		return content;
	}

	public int getIco() {
		return ico;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIco(int ico) {
		this.ico = ico;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
