package com.ralrazo.CommData;

/**
 * One day found by the suitable/avoid search: its yi, ji and clash texts and its dates.
 */
public class YiJiSearchInfo {
	public String yi;
	public String ji;
	public String chong;
	public String clash;
	public String glDate;
	public String glDateForExp;
	public String nlDate;
}
