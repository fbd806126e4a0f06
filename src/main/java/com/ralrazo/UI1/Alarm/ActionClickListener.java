/*
 * Handles a tap on a voice-package row's main button: it either activates an installed package or
 * toggles a download. Each click first stores the row's package in the adapter's shared
 * currentPackage, which startDownload, InstallThread and applyVoice read later. Taps are ignored
 * while VoiceDownloadManager reports a download.
 */
package com.ralrazo.UI1.Alarm;

import android.content.Intent;
import android.view.View;

import com.ralrazo.analytics.CalendarAnalytics;

class ActionClickListener implements View.OnClickListener {

	final VoicePackageAdapter adapter;

	private final VoicePackage pkg;

	ActionClickListener(VoicePackageAdapter adapter, VoicePackage pack) {

		this.adapter = adapter;

		pkg = pack;

	}

	@Override
	public void onClick(View v) {
		if (VoiceDownloadManager.isDownloading()) {
			return;
		}
		this.adapter.currentPackage = pkg;
		// InstallThread and applyVoice set updatable after a successful download, so here the
		// button means use, not download.
		if (pkg.isUpdatable()) {
			int currentID = ConfigFile.getConfigInt();
			// Tapping the package already saved as active only broadcasts to AlarmReceivers, with
			// isStop true while AlarmSoundPlayer is not stopped.
			if (pkg.getId() == currentID) {
				Intent intent = new Intent();
				intent.putExtra("fromAlarm", false);
				if (!AlarmSoundPlayer.stopped) {
					intent.putExtra("isStop", true);
					CalendarAnalytics.trackEventWithLabel(
							this.adapter.context,
							53000000,
							String.valueOf(pkg.getId()));
				} else {
					intent.putExtra("isStop", false);
					CalendarAnalytics.trackEventWithLabel(
							this.adapter.context,
							51000000,
							String.valueOf(pkg.getId()));
				}
				intent.setAction("com.ralrazo.UI1.Alarm.AlarmReceivers");
				this.adapter.context.sendBroadcast(intent);

			} else {
				// Another package becomes active: its id is saved and committed, the list is
				// redrawn so the in-use label moves, then AlarmCityVoiceUpdater.downloadAlarmVoice
				// runs for it.
				ConfigFile.saveConfigValue(String.valueOf(pkg.getId()));
				this.adapter.dataManager.commit();
				this.adapter.notifyDataSetChanged();

				AlarmCityVoiceUpdater u = new AlarmCityVoiceUpdater(
						this.adapter.context);
				u.downloadAlarmVoice(this.adapter.currentPackage);
				CalendarAnalytics.trackEventWithLabel(this.adapter.context,
						50000000,
						String.valueOf(pkg.getId()));
			}
		} else {
			switch (pkg.getStatus()) {
			case 0: // not downloading
				this.adapter.startDownload(pkg);
				pkg.setStatus(1);
				this.adapter.notifyDataSetChanged();
				CalendarAnalytics.trackEventWithLabel(this.adapter.context,
						49000000,
						String.valueOf(pkg.getId()));
				break;
			case 1: // downloading
				// A tap while status is 1 only resets the status to 0 and redraws.
				pkg.setStatus(0);
				this.adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

}
