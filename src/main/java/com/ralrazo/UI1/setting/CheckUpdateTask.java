/*
 * Background check for a newer app version, started from the about screen. doInBackground marks
 * the request as manual, stores fresh upgrade info, and only when its version code exceeds the
 * running one fetches extra data into the helper and returns 1. onResult closes dialog 0 and shows
 * the upgrade dialog, passing the helper only when it carries extra text and the smart-update type
 * is 5.
 */
package com.ralrazo.UI1.setting;

import android.text.TextUtils;

import com.ralrazo.CommData.UpgradeInfo;
import com.ralrazo.UI1.CalendarHelper;
import com.ralrazo.UI1.baidu.assistant.a.AssistantInfo;
import com.nd.calendar.core.EnvironmentInfo;
import com.nd.calendar.almanac2.AsyncLoadTask;

/**
 * 描述 :链接服务器检查是否有新版本.
 */
class CheckUpdateTask extends AsyncLoadTask {
	final UISettingAboutAty activity;
	private UpgradeInfo upgradeInfo = new UpgradeInfo();
	private AssistantInfo helper = new AssistantInfo();

	CheckUpdateTask(final UISettingAboutAty activity) {
		this.activity = activity;
	}

	@Override
	protected void onPrepare() {
		activity.showDialog(0);
	}

	@Override
	protected void onResult(int errorCode) {
		try {

			// errorCode is not read here, so the upgrade dialog appears whether or not a newer
			// version was found.
			activity.dismissDialog(0);
			// 检查广告内容
			if (helper.getExtra() == null
					|| TextUtils.isEmpty(helper.getExtra())) {
				CalendarHelper.showUpgradeDialog(activity, upgradeInfo, true, false,
						false);
			} else {
				if (upgradeInfo.iSmartUpdateType == 5) {
					// 百度广告
					CalendarHelper.showUpgradeDialog(activity, upgradeInfo, true,
							false, false, helper);
				} else {
					CalendarHelper.showUpgradeDialog(activity, upgradeInfo, true, false,
							false);
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected int doInBackground() {

		int result = 0;
		try {
			upgradeInfo.ismanual = 1;
			if (CalendarHelper.saveUpgradeInfo(activity, upgradeInfo)) {
				if (upgradeInfo.versionCode > EnvironmentInfo.versionCode) {
					// 刷新广告内容
					CalendarHelper.canFetchBaiduUpdate(activity, helper);
					result = 1;
				}
			}
		} catch (Exception e) {

		}

		return result;
	}

	@Override
	protected void onProgress(int errorCode) {

	}
}
