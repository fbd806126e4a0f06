/*
 * Downloads the adapter's currentPackage on a background thread and posts what 3 on success or 4
 * on failure to the adapter's handler, with arg1 set to 1 when the package was already installed.
 */
package com.ralrazo.UI1.Alarm;

import android.content.Context;

class InstallThread extends Thread {

	InstallThread(VoicePackageAdapter adapter) {
		this.adapter = adapter;
	}

	final VoicePackageAdapter adapter;

	@Override
	public void run() {
		super.run();
		// While this is true, startDownload refuses to start another download.
		adapter.downloading = true;
		// Read before the download, because a success sets installed afterwards.
		boolean isUpdatable = adapter.currentPackage.isInstalled();
		Context context = adapter.context;
		boolean result = adapter.voiceManager.downloadVoice(context,
				adapter.currentPackage, null);
		if (result) {
			if (!isUpdatable) {
				adapter.currentPackage.setInstalled(true);
			}
			adapter.currentPackage.setUpdatable(true);
			// 3: download finished
			adapter.handler.sendMessage(adapter.handler.obtainMessage(
					3, isUpdatable ? 1 : 0, 0));
		} else {
			// 4: download failed
			adapter.handler.sendMessage(adapter.handler.obtainMessage(
					4, isUpdatable ? 1 : 0, 0));
		}

		adapter.downloading = false;
	}

}
