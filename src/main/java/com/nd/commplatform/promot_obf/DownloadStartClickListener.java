/*
 * Click handler that pauses the button's download when it is a category 0 download in the Go
 * state, then asks the manager to refresh its queue. If there is no download, or it has another
 * category or state, the button is only redrawn.
 */
package com.nd.commplatform.promot_obf;

import android.view.View;

import com.nd.commplatform.widget.NdGameStateButton;

public final class DownloadStartClickListener implements View.OnClickListener {
	
	final NdGameStateButton button;

	public DownloadStartClickListener(NdGameStateButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View view) {
		if (NdGameStateButton.getAppEntry(this.button) != null) {
			String identifier = NdGameStateButton.getAppEntry(this.button).getPackageName();
			int category = NdGameStateButton.getAppEntry(this.button).getVersionCode();
			GameDownloadManager downloader = GameDownloadManager.getInstance();

			GameDownloadItem download = downloader.findDownload(identifier, category);

			// This is the reverse of the condition in GameStateClickListener: a Go state pauses
			// the download here, while there it leads to a redraw.
			if ((download == null) || (download.downloadCategory != 0) || (download.state != GameDownloadState.Go)) {
				this.button.updateState(NdGameStateButton.getAppEntry(this.button));
			} else {
				download.pause();
				downloader.refreshQueue(this.button.getContext());
			}
		}
	}
}
