package com.ralrazo.UI1.baidu.assistant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Registered by BaiduAssistantManager.downloadAssistant while the Baidu app store's package is being
 * downloaded: once that package is installed it stops listening and opens the store on this app.
 */
class BDAssistantInstalledReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Uri data = intent.getData();
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && data != null
				&& "com.baidu.appsearch".equals(data.getSchemeSpecificPart())) {
			BaiduAssistantManager manager = BaiduAssistantManager.getInstance(context);
			manager.unregisterReceiver();
			manager.openAssistant();
		}
	}
}
