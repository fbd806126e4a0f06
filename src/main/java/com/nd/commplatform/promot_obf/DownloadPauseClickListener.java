/*
 * Click handler that looks up the download for the button's app by package name and version code.
 * If that download exists with category 1, it is passed to the manager's install-completed step.
 * In every other case the button is only redrawn.
 */
package com.nd.commplatform.promot_obf;

import android.view.View;

import com.nd.commplatform.widget.NdGameStateButton;

public final class DownloadPauseClickListener implements View.OnClickListener {
	
	final NdGameStateButton button;

	public DownloadPauseClickListener(NdGameStateButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View view) {
		// There is no null check here, so the button must have an app entry before it can be
		// clicked.
		String identifier = NdGameStateButton.getAppEntry(this.button).getPackageName();
		int category = NdGameStateButton.getAppEntry(this.button).getVersionCode();
		GameDownloadManager downloader = GameDownloadManager.getInstance();

		GameDownloadItem download = downloader.findDownload(identifier, category);

		if ((download == null) || (download.downloadCategory != 1)) {
			this.button.updateState(NdGameStateButton.getAppEntry(this.button));
		} else {
			downloader.installCompleted(this.button.getContext(), download);
		}
	}
}
