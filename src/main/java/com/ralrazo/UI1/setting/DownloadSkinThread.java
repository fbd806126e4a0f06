/*
 * Thread that downloads the intro screen's skin and reports back through the screen's static
 * message handler, with the activity's isDownloading flag set true at the start and false at the
 * end. When the skin is being replaced and is also the skin currently set, a SkinDownloadCallback
 * is passed so the stored skin path can be cleared and restored around the replacement. On success
 * it clears the replacing mark, saves the skin, marks it downloaded, sends message 3 and
 * broadcasts a skin-downloaded intent; on failure it sends message 4. Both messages carry 1 in
 * arg1 for a replacement.
 */
package com.ralrazo.UI1.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.ralrazo.Widget.WidgetUtils;
import com.ralrazo.loading.ImageLoader;

class DownloadSkinThread extends Thread{

	final UIWidgetSkinIntroAty activity;
	
	DownloadSkinThread(final UIWidgetSkinIntroAty activity){
		this.activity = activity;
	}
	
	public void run() {
		super.run();
		activity.isDownloading = true;
		SkinDownloadCallback callback = null;

		Context context = activity.getApplicationContext();
		boolean isSkinReplacing = activity.skinInfo.isReplacing();
		if (isSkinReplacing) {
			String skinPath = WidgetUtils.getSkinPath(activity.getApplicationContext());
			if (!TextUtils.isEmpty(skinPath)
					&& skinPath.equals(activity.skinInfo.getSkinDir())) {
				callback = new SkinDownloadCallback(this, context, skinPath);
			}
		}

		// 进行下载皮肤
		if (activity.skinDownloader.download(context, activity.skinInfo, callback)) {

			if (isSkinReplacing) {
				activity.skinInfo.setReplacing(false);// 复原正在替换标记为false
			}
			ImageLoader.saveSkin(activity.skinInfo);

			// 更新状态为已下载
			activity.skinInfo.setDownloaded(true);

			// 发消息更新View
			Message msg = UIWidgetSkinIntroAty.messageHandler.obtainMessage(3,
					isSkinReplacing ? 1 : 0, 0);
			UIWidgetSkinIntroAty.messageHandler.sendMessage(msg);

			// 发送修改皮肤的广播
			Uri updateUri = Uri.parse("file://" + activity.skinInfo.getSkinDir() + activity.skinInfo.getFileName());  
			Intent skindownloaded = new Intent();  
			skindownloaded.setAction("com.ralrazo.skin.downloaded");  
			skindownloaded.setData(updateUri);  
			activity.sendBroadcast(skindownloaded); 
			 

		} else {
			UIWidgetSkinIntroAty.messageHandler.sendMessage(UIWidgetSkinIntroAty.messageHandler.obtainMessage(4,
					isSkinReplacing ? 1 : 0, 0));
		}

		activity.isDownloading = false;

	}
}
