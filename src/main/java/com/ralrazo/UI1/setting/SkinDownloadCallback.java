/*
 * Download listener used while replacing the skin currently in use: at replace start it clears the
 * stored skin path and sends message 5 to the intro screen's handler, and at replace end it
 * restores the path captured at construction.
 */
package com.ralrazo.UI1.setting;

import android.content.Context;

import com.ralrazo.Widget.WidgetUtils;
import com.ralrazo.Widget.render.DownloadTask;
import com.ralrazo.loading.SkinDownloadListener;

class SkinDownloadCallback implements SkinDownloadListener{

	final DownloadSkinThread downloadThread;
	private final Context context;
	private final String skinPath;
	
	SkinDownloadCallback(final DownloadSkinThread downloadThread, final Context context, final String skinPath){
		this.downloadThread = downloadThread;
		this.context = context;
		this.skinPath = skinPath;
	}
	@Override
	public void onSkinReplaceStart(DownloadTask task) {
		// 还原皮肤设置为空
		WidgetUtils.setSkinPath(context, "");
		// 提示用户
		UIWidgetSkinIntroAty.messageHandler.sendEmptyMessage(5);
	}

	@Override
	public void onSkinReplaceEnd(DownloadTask task) {
		// 还原之前皮肤
		WidgetUtils.setSkinPath(context, skinPath);
	}
}
