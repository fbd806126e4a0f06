/*
 * Click handler for the assistant upgrade dialog. It dismisses the dialog first, then opens the
 * assistant if its package is installed, or starts downloading it otherwise, both through the
 * shared BaiduAssistantManager instance.
 */
package com.ralrazo.UI1;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ralrazo.UI1.baidu.assistant.BaiduAssistantManager;
import com.ralrazo.UI1.baidu.assistant.PackageUtils;

/**
 * 百度助手升级的点击事件响应
 * 
 */
class BaiduAssistantListener implements View.OnClickListener {
	private final AlertDialog dialog;
	private final Context context;

	BaiduAssistantListener(AlertDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
		if (PackageUtils.isAssistantInstalled(context)) {
			BaiduAssistantManager.getInstance(context).openAssistant();
		} else {
			BaiduAssistantManager.getInstance(context).downloadAssistant();
		}
	}
}
