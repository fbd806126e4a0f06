/*
 * Saves one user setting change on a background thread through AsyncLoadTask hooks. onPrepare
 * creates the message buffer, doInBackground sends the setting and its value for the logged-in
 * account, and onResult shows a failure toast for any nonzero result. A successful save shows
 * nothing.
 */
package com.ralrazo.scenelib.activity;

import android.widget.Toast;

import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.common.ScenePageRequest;
import com.ralrazo.scenelib.data.SceneRepository;
import com.nd.calendar.almanac2.AsyncLoadTask;

class SaveSettingTask extends AsyncLoadTask {
	@Override
	protected void onPrepare() {
		// messageBuilder stays null until this runs, and doInBackground passes it to the
		// repository.
		messageBuilder = new StringBuilder();
	}

	@Override
	protected void onResult(int result) {
		if (result != 0) {
			Toast.makeText(activity.activityContext, "设置失败！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The setting to change and its new value are fixed when the task is constructed.
	 */
	private ScenePageRequest setting;
	private int value;
	private StringBuilder messageBuilder;
	final SceneUserSettingAty activity;
	SaveSettingTask(SceneUserSettingAty activity, ScenePageRequest setting, int value) {
		this.activity = activity;
		this.setting = setting;
		this.value = value;
	}
	
	@Override
	protected int doInBackground() {
		
		// allow_comment goes through switchMessageNotify, and every other setting through
		// fetchSceneStats. Both get the account id and the new value.
		if (setting == ScenePageRequest.allow_comment) {
			 return SceneRepository.getInstance().switchMessageNotify(activity.activityContext,
					LoginManager.getInstance(activity.activityContext).getAccountId(), 
					setting, value, messageBuilder);
		} else {
			return SceneRepository.getInstance().fetchSceneStats(activity.activityContext,
					LoginManager.getInstance(activity.activityContext).getAccountId(), 
					setting, value, messageBuilder);
		}
	}

	@Override
	protected void onProgress(int progress) {
	}

}
