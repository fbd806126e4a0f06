/*
 * Holds one search entry: display text, a note, an arbitrary tag object and a flag marking it as
 * recent, each set and read through plain accessors.
 */
package com.ralrazo.CommData;

public class SearchInfo {
	
	private Object tag;
	private String text;
	private String note;
	private boolean recent;
	
	public String getNote() {
		return note;
	}
	
	public Object getTag() {
		return tag;
	}
	
	public String getText() {
		return text;
	}
	
	public boolean isRecent() {
		return recent;
	}
	
	public void setNote(String note) {
		this.note = note;
	}
	
	public void setRecent(boolean recent) {
		this.recent = recent;
	}
	
	public void setTag(Object tag) {
		this.tag = tag;
	}
	
	public void setText(String text) {
		this.text = text;
	}
}
