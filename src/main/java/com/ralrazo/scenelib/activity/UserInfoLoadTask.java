/*
 * Loads the logged-in account's message and comment settings in the background and shows them as
 * three check boxes. The constructor already hides the setting panel and shows the loading panel,
 * so it must run on the UI thread. doInBackground fills one MessageSettings object through two
 * repository calls. onResult then either shows a failure toast or binds the boxes and swaps the
 * panels back.
 */
package com.ralrazo.scenelib.activity;

import android.view.View;
import android.widget.Toast;

import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.MessageSettings;
import com.nd.calendar.almanac2.AsyncLoadTask;

class UserInfoLoadTask extends AsyncLoadTask {
	@Override
	protected void onPrepare() {
	}

	@Override
	protected void onResult(int result) {
		// On failure the loading panel stays visible and the setting panel stays hidden.
		if (result != 0) {
			Toast.makeText(activity.activityContext, "数据获取失败！", Toast.LENGTH_LONG).show();
		} else {
			activity.bindCheckBox(activity.commentCheck, settings.cMsgOn);
			activity.bindCheckBox(activity.favorCheck, settings.fMsgOn);
			activity.bindCheckBox(activity.allowCommentCheck, settings.commentOn);
			activity.findViewById(R.id.settingPanel).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.loadingPanel).setVisibility(View.GONE);
		}
	}

	private MessageSettings settings;
	private StringBuilder messageBuilder = new StringBuilder();
	
	final SceneUserSettingAty activity;
	UserInfoLoadTask(SceneUserSettingAty activity) {
		this.activity = activity;
		activity.findViewById(R.id.settingPanel).setVisibility(View.GONE);
		activity.findViewById(R.id.loadingPanel).setVisibility(View.VISIBLE);
		settings = new MessageSettings();
	}
	
	@Override
	protected int doInBackground() {
		int result = SceneRepository.getInstance().fetchMessageSettings(activity.activityContext,settings,
			LoginManager.getInstance(activity.activityContext).getAccountId(), messageBuilder);
		// The comment settings are fetched only after the message settings succeed, so the first
		// nonzero code is what gets returned.
		if (result == 0) {
			result = SceneRepository.getInstance().fetchCommentSettings(activity.activityContext,settings,
				LoginManager.getInstance(activity.activityContext).getAccountId(), messageBuilder);
		}
		return result;
	}

	@Override
	protected void onProgress(int progress) {
	}

}
