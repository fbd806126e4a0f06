package com.ralrazo.UI1.huangli.data;

import com.ralrazo.CommData.DateInfo;

/**
 * Adds a label and its text colour (0 by default) to DateInfo.
 */
public class LunarDateInfo extends DateInfo
{
	public int color = 0;
	public String label;
}
