/*
 * Click handler that starts a download of the button's app. If downloads are unavailable it shows
 * a toast. If the download cannot be queued, it logs the failure and redraws the button from its
 * app entry. On success it registers the button for progress under the package name and version
 * code, then records analytics event 1002 with the app id.
 */
package com.nd.commplatform.promot_obf;

import android.view.View;
import android.widget.Toast;

import com.nd.analytics.NdAnalytics;
import com.nd.commplatform.widget.NdGameStateButton;

public final class DownloadClickListener implements View.OnClickListener {
	
	final NdGameStateButton button;

	public DownloadClickListener(NdGameStateButton button) {
        this.button = button;
    }

	@Override
	public void onClick(View view) {
		// Without an app entry the click does nothing.
		if (NdGameStateButton.getAppEntry(this.button) != null) {
			if (!NdGameStateButton.isDownloadAvailable()) {
				Toast.makeText(this.button.getContext(), StringRes.downloadUnavailable, Toast.LENGTH_SHORT).show();
			} else if (!GameDownloadManager.getInstance().addDownload(this.button.getContext(), 
                    new GameDownloadInfo(this.button.getContext(),
                    NdGameStateButton.getAppEntry(this.button)))) {
                Logger.log("NdFileDownloadView: Download Fail");
                this.button.updateState(NdGameStateButton.getAppEntry(this.button));
            } else {
                GameDownloadManager.getInstance().registerListener(NdGameStateButton.getAppEntry(this.button).getPackageName(),
                        NdGameStateButton.getAppEntry(this.button).getVersionCode(), this.button);
                NdAnalytics.onAccumulatedEvent(this.button.getContext(), 1002, 
                        String.valueOf(NdGameStateButton.getAppEntry(this.button).getId()));
            }
		}
	}
}
