/*
 * Callback through which a picker reports a chosen date together with an integer type code.
 */
package com.ralrazo.UI1.tools;

import com.ralrazo.CommData.DateInfo;

public interface DatePickCallback {
   void onDateSelected(int type, DateInfo date);
}
