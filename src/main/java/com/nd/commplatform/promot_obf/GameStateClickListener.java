/*
 * Click handler that starts the button's download when a category 0 download exists and is not
 * already in the Go state, then records analytics event 1002 with the app id. In every other case,
 * including a download that is already running, the button is only redrawn.
 */
package com.nd.commplatform.promot_obf;

import android.view.View;

import com.nd.analytics.NdAnalytics;
import com.nd.commplatform.widget.NdGameStateButton;

public final class GameStateClickListener implements View.OnClickListener {

	final NdGameStateButton button;

	public GameStateClickListener(NdGameStateButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View view) {
		if (NdGameStateButton.getAppEntry(this.button) != null) {
			String identifier = NdGameStateButton.getAppEntry(this.button).getPackageName();
			int category = NdGameStateButton.getAppEntry(this.button).getVersionCode();
			GameDownloadManager downloader = GameDownloadManager
					.getInstance();
			GameDownloadItem download = downloader.findDownload(identifier,
                    category);
			// This is the reverse of the pause handler's test: a Go state is redrawn here but
			// paused there.
			if ((download == null) || (download.downloadCategory != 0)
					|| (download.state == GameDownloadState.Go)) {
				this.button.updateState(NdGameStateButton.getAppEntry(this.button));
			} else {
				download.start(this.button.getContext());
				NdAnalytics.onAccumulatedEvent(this.button.getContext(), 1002,
						String.valueOf(NdGameStateButton.getAppEntry(this.button).getId()));
			}
		}
	}
}
