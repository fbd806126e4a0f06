/*
 * Handles the platform's user-info reply for UserSceneActivity. Code -4 starts an account switch,
 * and otherwise a non-null user fills the location text and hides the login hint.
 */
package com.ralrazo.scenelib.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;

class UserInfoCallback extends NdCallbackListener<NdUserInfo> {

	final UserSceneActivity activity;
	UserInfoCallback(UserSceneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(int code, NdUserInfo musr) {
		if (code == -4) {
			activity.userManager.switchAccount(activity.activityContext, activity);
		} else if (musr != null) {
			String province = musr.getProvinceName(activity.activityContext);
			String city = musr.getCityName(activity.activityContext);
			// Province and city are joined with no separator, and empty parts are skipped. When
			// both are empty, the location text is set to an empty string.
			StringBuilder builder = new StringBuilder();
			if (!TextUtils.isEmpty(province)) {			
				builder.append(province);
			}
			if (!TextUtils.isEmpty(city)) {
				builder.append(city);
			}
			TextView locationView = (TextView) activity.findViewById(R.id.location_text);
			// findViewById returns null when the current layout has no view with this id, so the
			// text is set only when the view exists.
			if (locationView != null) {
				locationView.setText(builder.toString());
			}
			if (activity.loginHint != null) {
				activity.loginHint.setVisibility(View.GONE);
			}	
		}
	}
}
