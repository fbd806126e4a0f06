/*
 * Handles the row's update button. It is ignored during any voice download; otherwise it makes the
 * row's package current, starts its download, marks status 1 and redraws the list.
 */
package com.ralrazo.UI1.Alarm;

import android.view.View;

import com.ralrazo.analytics.CalendarAnalytics;

class UseClickListener implements View.OnClickListener {

	final VoicePackageAdapter adapter;

	private final VoicePackage pkg;

	UseClickListener(VoicePackageAdapter adapter, VoicePackage pack) {

		this.adapter = adapter;

		pkg = pack;

	}

	@Override
	public void onClick(View v) {
		if (VoiceDownloadManager.isDownloading()) {
			return;
		}
		this.adapter.currentPackage = pkg;
		this.adapter.startDownload(pkg);
		pkg.setStatus(1);
		this.adapter.notifyDataSetChanged();
		CalendarAnalytics.trackEventWithLabel(this.adapter.context,
				52000000,
				String.valueOf(pkg.getId()));
	}

}
