/*
 * Receives the DateInfo that a date popup's confirm or now button reports.
 */
package com.ralrazo.Ctrl;

import com.ralrazo.CommData.DateInfo;

public abstract interface DateSelectCallback
{
	public abstract void onDateSelected(DateInfo calendar);
}
