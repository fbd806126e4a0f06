/*
 * Holds one suggestion and its reply, each with a date kept as plain text. Nothing here parses or
 * checks the values; callers fill all four through the setters.
 */
package com.ralrazo.CommData;

public class SuggestInfo {

	private String suggest;
	private String respond;
	private String suggestDate;
	private String respondDate;
	public String getRespond() {
		return respond;
	}
	public String getRespondDate() {
		return respondDate;
	}
	public String getSuggest() {
		return suggest;
	}
	public String getSuggestDate() {
		return suggestDate;
	}
	public void setRespond(String respond) {
		this.respond = respond;
	}
	public void setRespondDate(String respondDate) {
		this.respondDate = respondDate;
	}
	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}
	public void setSuggestDate(String suggestDate) {
		this.suggestDate = suggestDate;
	}
	
	
}
