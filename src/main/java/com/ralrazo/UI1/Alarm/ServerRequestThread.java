package com.ralrazo.UI1.Alarm;

import com.nd.calendar.request.RequestUrl;
import com.nd.calendar.request.NetworkUtil;

/**
 * Requests the current package's downAct address and reports the outcome through the callback.
 */
class ServerRequestThread extends Thread {
	VoicePackRequestListener callback;
	final VoicePackageAdapter adapter;

	public ServerRequestThread(VoicePackageAdapter adapter,
			VoicePackRequestListener callback) {
		this.adapter = adapter;
		this.callback = callback;
	}

	@Override
	public void run() {
		super.run();
		NetworkUtil networkUtil = new NetworkUtil(this.adapter.context);
		StringBuffer buffer = new StringBuffer();
		// adapter.currentPackage is read when run starts, so a change made before then changes
		// which package is requested.
		RequestUrl request = new RequestUrl(this.adapter.currentPackage
				.getDownAct());
		NetworkUtil.prepare(request);
		int result = networkUtil.request(request.toString(), buffer);
		// The response body gives the download info (fileUrl), and onSuccess runs even when parsing
		// fails. Any other result code calls neither callback.
		if (result == NetworkUtil.RESULT_SUCCESS) {
			// 连接成功
			boolean bResult = this.adapter.currentPackage
					.parseDownloadInfoFromString(buffer.toString());
			this.callback.onSuccess(this.adapter.currentPackage);
		} else if (result == NetworkUtil.RESULT_FAILED || result == NetworkUtil.RESULT_ERROR) {
			// 连接失败
			this.callback.onFailure(this.adapter.currentPackage);
		}
	}
}
