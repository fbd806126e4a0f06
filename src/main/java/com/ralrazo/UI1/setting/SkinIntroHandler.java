/*
 * Handler for the skin intro screen: message 2 shows a Bitmap preview, 3 finishes a download with
 * arg1 as the replace flag, 4 toasts a download failure, using a plugin-skin update message when
 * arg1 is 1, and 5 toasts that the current skin is in use and the default is taken. Exceptions are
 * printed, not thrown.
 */
package com.ralrazo.UI1.setting;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SkinIntroHandler extends Handler{

	final UIWidgetSkinIntroAty activity;
	
	SkinIntroHandler(final UIWidgetSkinIntroAty activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg)
	{
		try {
			switch (msg.what) {
			// 设置预览到背景图
			case 2:
				if (msg.obj != null && msg.obj instanceof Bitmap) {
					activity.showPreview((Bitmap) msg.obj, true);
				}
				break;
			case 3:
				activity.onDownloadFinished(msg.arg1);
				break;
			case 4:
			{
				String str = "皮肤下载失败，请稍后再试";
				if(msg.arg1==1)
					str = "　插件皮肤更新失败。\n若皮肤错误，请重新设置。";
				Toast.makeText(activity.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
				break;
			}
			case 5:
				Toast.makeText(activity.getApplicationContext(), "当前皮肤正在使用中，切换至默认皮肤。", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
