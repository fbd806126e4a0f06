/*
 * Supplies one page view on demand; SoftWareAdapter calls getView when the pager instantiates that
 * page.
 */
package com.ralrazo.UI1.more;

import android.view.View;

public interface ViewProvider {
	public View getView();
}
