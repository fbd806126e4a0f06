/*
 * Public-field holder for a title entry with name, act and icon, plus nested more and stat parts.
 */
package com.ralrazo.CommData;

public class TitleEntiy {

	public String name;
	
	public String act;
	public String icon;
	public MoreInfo more;
	public StatInfo stat;

	public static class MoreInfo {
		public String name;
		public String act;
	}

	public static class StatInfo {
		public String label;
	}
}
