/*
 * Handles the choice made in the user scene dialog. Item 0 opens the platform's personal info
 * settings when an account is logged in, and the scene settings screen otherwise. Item 1 opens the
 * scene settings, and other indexes do nothing.
 */
package com.ralrazo.scenelib.activity;

import android.content.DialogInterface;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdSetEnum;

class UserSceneDialogListener implements DialogInterface.OnClickListener {

	final UserSceneActivity activity;
	
	UserSceneDialogListener(UserSceneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			if (activity.userManager.isAccountLogin()) {
				//编辑个人资料
				NdCommplatform.getInstance().applySettings(NdSetEnum.SET_PERSON_INFO, activity.activityContext);
			} else {
				SceneUserSettingAty.startSettings(activity);
			}
			break;
		case 1:
			SceneUserSettingAty.startSettings(activity);
			break;
		}

	}

}
