package com.ralrazo.UI1.huangli.data;

import com.ralrazo.CommData.DateInfo;

/**
 * Adds a kind code, 0 by default, and a label to DateInfo.
 */
public class LunarDateInfo extends DateInfo
{
	public int kind = 0;
	public String label;
}
