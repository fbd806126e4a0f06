/*
 * Reloads the tip whenever the refresh view asks for it, by rerunning the activity's loadData.
 */
package com.ralrazo.UI1.detail.tip;

import com.ralrazo.UI1.detail.DetailRefreshListener;

class RefreshListener implements DetailRefreshListener {

	final DetailTipAty activity;

	RefreshListener(DetailTipAty activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadData();
	}

}
