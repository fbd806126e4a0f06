/*
 * Holds a reference to its SexTipView but ignores both page callbacks.
 */
package com.ralrazo.UI1.indexliving;

import com.ralrazo.Ctrl.CityRefreshListener;

class ViewPagerPageListener implements CityRefreshListener {
	final SexTipView owner;

	ViewPagerPageListener(SexTipView sexTipView) {
		this.owner = sexTipView;
	}

	@Override
	public void onScrollStart() {
		
	}

	@Override
	public void onPageChanged(int page) {
		
	}
	
}
