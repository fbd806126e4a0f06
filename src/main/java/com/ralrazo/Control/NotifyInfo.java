/*
 * Pairs a trigger time in epoch milliseconds with its "title|body" notification text.
 */
package com.ralrazo.Control;

class NotifyInfo {
	public long triggerTime;
	public String text;
	
	public NotifyInfo(long timeMill, String notifyText) {
		triggerTime = timeMill;
		text = notifyText;
	}
}
