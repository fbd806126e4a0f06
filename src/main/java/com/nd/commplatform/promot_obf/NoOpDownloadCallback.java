/*
 * Response listener for a user action request that ignores every result and only keeps the
 * download item it was made for.
 */
package com.nd.commplatform.promot_obf;

class NoOpDownloadCallback implements ResponseListener<UserActionResult> {

	final GameDownloadItem task;

	NoOpDownloadCallback(GameDownloadItem gameDownloadItem) {
		task = gameDownloadItem;
	}

	@Override
	public void onResponse(BaseRequest<UserActionResult> request,
			int errCode, UserActionResult content) {
		// no op
	}
}
