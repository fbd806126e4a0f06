/*
 * Handles the app detail response for GameDetail. On success with a changed last-modified value,
 * it stores that value, saves the raw data with the app id to GameDatabase and shows the detail.
 * In any other case it closes the screen only if no detail had been loaded yet.
 */
package com.nd.commplatform.promot_obf;

import android.widget.Toast;

import com.nd.commplatform.activity.GameDetail;

public final class GameDetailCallback implements
		ResponseListener<AppDetail> {

	final GameDetail detail;

	public GameDetailCallback(GameDetail gameDetail) {
		detail = gameDetail;
	}

	private void showErrorAndExit() {
		// When detail data is already present, the failure is silent and the shown content stays.
		if (GameDetail.getDetailData(detail) == null) {
			Toast.makeText(detail, StringRes.load_detail_failed,
					Toast.LENGTH_SHORT).show();
			detail.finish();
		}
	}

	@Override
	public void onResponse(
			BaseRequest<AppDetail> request, int errCode,
			final AppDetail content) {
		detail.hideProgress();

		if (errCode == 0) {
			String lastModified= content.getLastModified();
			// A value equal to the one already held means nothing is redrawn or saved.
			if (!lastModified.equals(GameDetail.getAppName(detail))) {
				GameDetail.setAppName(detail, lastModified);
				GameDatabase
						.saveGameDetail(new GameDetailRecord(
								GameDetail.getAppId(detail),
								GameDetail.getAppName(detail),
								content.getRawData().toString()));
				GameDetail.showDetail(detail, content);
				GameDetail.setDetailData(detail, content);
			} else {
				showErrorAndExit();
			}
		} else {
			showErrorAndExit();
		}
	}
}
