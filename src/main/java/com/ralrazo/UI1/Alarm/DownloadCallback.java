/*
 * Receives ServerRequestThread's result: success makes the package the current voice and starts an
 * InstallThread to fetch its file, while failure shows a download-failed toast.
 */
package com.ralrazo.UI1.Alarm;

import android.widget.Toast;

class DownloadCallback implements VoicePackRequestListener {

	final VoicePackageAdapter adapter;

	private final VoicePackage pkg;

	DownloadCallback(VoicePackageAdapter adapter, VoicePackage pack) {
		this.adapter = adapter;
		pkg = pack;
	}

	@Override
	public void onSuccess(VoicePackage pack) {
		adapter.voiceManager.setCurrentVoice(pkg);
		this.adapter.downloadThread = new InstallThread(this.adapter);
		this.adapter.downloadThread.start();
		// Keeps the shared current package in the downloading state while the install thread runs.
		adapter.currentPackage.setStatus(1);
	}

	@Override
	public void onFailure(VoicePackage pack) {
		Toast.makeText(this.adapter.context, "下载失败", Toast.LENGTH_SHORT).show();
	}

}
