/*
 * Plain holder for an icon, action, begin and end times, and a statistics label.
 */
package com.ralrazo.CommData;

public class LogoInfo {
	public String act;
	public int beginTime, endTime;
	public String icon;

	public class Stat {
		public String lable;
	}

	public Stat stat = new Stat();
}
