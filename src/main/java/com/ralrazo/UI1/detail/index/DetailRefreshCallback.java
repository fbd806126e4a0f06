/*
 * Passes a refresh request from DetailRefreshView to the activity's loadDetail, which starts a
 * fresh LoadDetailTask.
 */
package com.ralrazo.UI1.detail.index;

import com.ralrazo.UI1.detail.DetailRefreshListener;

class DetailRefreshCallback implements DetailRefreshListener {
	final DetailIndexAty activity;

	DetailRefreshCallback(DetailIndexAty detailIndexAty) {
		activity = detailIndexAty;
	}

	@Override
	public void onRefresh() {
		activity.loadDetail();
	}
}
