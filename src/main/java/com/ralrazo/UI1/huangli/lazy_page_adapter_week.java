/*
 * Declares only the shared virtual page count, 2,000,000, and its middle position, 1,000,000.
 */
package com.ralrazo.UI1.huangli;

import android.support.v4.view.PagerAdapter;

public abstract class lazy_page_adapter_week extends PagerAdapter {

	public static int pageCount = 2000000;
	public static int centerIndex= pageCount/2;
}
