// Stand-in for ShareSDK's WeChat entry activity (cn.sharesdk.wechat.utils.WechatHandlerActivity).
// WeChat starts the app's WXEntryActivity; this base turns the start intent into the two calls
// the app implements: extra "wx_req" = "show" with "wx_ext_info" -> onShowMessageFromWXReq with an
// app-extend message, anything else -> onGetMessageFromWXReq. Then it finishes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String req = intent == null ? null : intent.getStringExtra("wx_req");
		if ("show".equals(req)) {
			WXAppExtendObject ext = new WXAppExtendObject();
			ext.extInfo = intent.getStringExtra("wx_ext_info");
			onShowMessageFromWXReq(new WXMediaMessage(ext));
		} else {
			onGetMessageFromWXReq(new WXMediaMessage());
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
