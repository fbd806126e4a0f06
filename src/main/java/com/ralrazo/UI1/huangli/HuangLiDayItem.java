/*
 * Plain holder for one day's almanac item. level defaults to 1 and flag to 0.
 */
package com.ralrazo.UI1.huangli;

import com.ralrazo.CommData.DateInfo;

public class HuangLiDayItem {

	public String label;
	
	public int level = 1;
	public int flag = 0;
	public float weight;
	public String text;
	
	public DateInfo date;
}
