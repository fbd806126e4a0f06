/*
 * Handles a tap on a game list entry by picking one action from the app's install and download
 * state. It launches the app when it is installed; otherwise it starts, installs, resumes or just
 * reports a download that GameDownloadManager finds by package name and version code. Each branch
 * takes its context from the owning list view, and toasts use the host context that NdGameListView
 * returns for that view.
 */
package com.nd.commplatform.promot_obf;

import android.view.View;
import android.widget.Toast;

import com.nd.analytics.NdAnalytics;
import com.nd.commplatform.widget.NdGameListView;
import com.nd.gamecommunity.protocol.entity.NdAppEntry;

final class AppEntryClickListener implements View.OnClickListener {

	final GameItemHolder adapter;
	final NdAppEntry entry;

	AppEntryClickListener(GameItemHolder gameItemHolder,
			NdAppEntry entry) {
		this.adapter = gameItemHolder;
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {
		String packageName = entry.getPackageName();
		int versionCode = entry.getVersionCode();

		final AppLauncher appLauncher = AppLauncher.getInstance();
		final GameDownloadManager downloadManager = GameDownloadManager
				.getInstance();

		// Checked first, so an installed package is launched even when a download record for it
		// exists.
		if (appLauncher.isInstalled(adapter.owner.listView.getContext(), packageName)) {
			appLauncher.launch(adapter.owner.listView.getContext(), packageName);
			return;
		}

		GameDownloadItem download = downloadManager.findDownload(
				packageName, versionCode);

		// With no record for this package and version, a new download is queued, event 1002 is
		// counted under the entry id, and a toast confirms it.
		if (download == null) {
			downloadManager.addDownload(adapter.owner.listView.getContext(),
					new GameDownloadInfo(adapter.owner.listView.getContext(), entry));
			NdAnalytics.onAccumulatedEvent(adapter.owner.listView.getContext(),
					1002,
					String.valueOf(entry.getId()));
			Toast.makeText(NdGameListView.getHostContext(adapter.owner.listView),
					StringRes.download_started, Toast.LENGTH_SHORT).show();
		} else if (download.downloadCategory == 1) {
			// Category 1 is what TaskStatusCallback.onSuccess sets, so a finished file goes to
			// install instead of downloading again.
			downloadManager.installCompleted(adapter.owner.listView.getContext(),
					download);
		} else if (download.state != GameDownloadState.Go) {
			// Any state other than Go, such as Pause or Fail, restarts the same item and counts
			// the same event as a new download.
			download.start(adapter.owner.listView.getContext());
			NdAnalytics.onAccumulatedEvent(adapter.owner.listView.getContext(),
					1002,
					String.valueOf(entry.getId()));
			Toast.makeText(NdGameListView.getHostContext(adapter.owner.listView),
					StringRes.download_started, Toast.LENGTH_SHORT).show();
		} else {
			// Already running, so only a toast is shown.
			Toast.makeText(NdGameListView.getHostContext(adapter.owner.listView),
					StringRes.downloading, Toast.LENGTH_SHORT).show();
		}
	}
}
