/*
 * Handles requests that WeChat passes in through the ShareSDK handler activity. A request from the
 * app icon relaunches this app's own entry activity. A shown message that carries an app-extend
 * object has its extra info displayed as a toast.
 */
package com.ralrazo.UI1.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
	/**
	 * 运行在微信里点击app的图标时触发此
	 */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage resq) {
		
		String packName = getPackageName();
		Intent launchInntent = getPackageManager().getLaunchIntentForPackage(
				packName);
		startActivity(launchInntent); // 启动这个包名所在的App入口activity
	}

	/**
	 * 运行在微信里 非点击app图标触发 切换到微信
	 */
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage req) {
		// A null request, or any other kind of media object, is ignored.
		if (req != null && req.mediaObject != null
				&& (req.mediaObject instanceof WXAppExtendObject)) {
			String result = ((WXAppExtendObject) req.mediaObject).extInfo;
			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		}
	}

}
