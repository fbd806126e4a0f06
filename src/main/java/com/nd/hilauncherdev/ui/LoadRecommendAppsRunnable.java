/*
 * Fetches the recommended apps for the activity's theme and hands up to three of them, with their
 * icons, to the activity's handler. Only a successful, non-empty result is used. It first sends
 * empty message 2, then walks the items in order, keeping those whose package name is one of three
 * fixed names and sending each kept one as message 3, 4 or 5. Each icon is loaded inside this run,
 * before its message is sent.
 */
package com.nd.hilauncherdev.ui;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.nd.hilauncherdev.commonview.ImageLoader;
import com.nd.hilauncherdev.theme.shop.model.ThemeAppInfo;
import com.nd.hilauncherdev.shop.theme.net.PageResult;
import com.nd.hilauncherdev.theme.shop.loader.RecommendAppLoader;

import java.util.Iterator;

class LoadRecommendAppsRunnable implements Runnable {
	
	final ThemeShopV6DetailActivity activity;
    
    LoadRecommendAppsRunnable(ThemeShopV6DetailActivity _activity){
		this.activity = _activity;
	}

    @Override
    public void run() {
    	PageResult<ThemeAppInfo> result = RecommendAppLoader.loadRecommendApps(activity.getApplicationContext(),
    			activity.themeId);
    	if (result != null) {
    		if (result.getResult().isSuccess()
    				&& result.items != null && result.items.size() > 0) {
    			Log.d("ThemeShopV6DetailActivity", result.items.size() + "");
    			int appNum = 0;
    			ThemeAppInfo appInfo;
    			activity.uiHandler.sendEmptyMessage(2);
    			Iterator<ThemeAppInfo> it = result.items.iterator();
    			while(it.hasNext()) {
    				appInfo = it.next();
    				String pkgName = appInfo.getPackageName();
    				// For example, items with packages X, cn.com.nd.s, Y and
    				// com.nd.desktopcontacts yield message 3 for the second item and message 4 for
    				// the fourth; message 5 is never sent.
    				if ("com.ralrazo.UI".equals(pkgName)
    						|| "cn.com.nd.s".equals(pkgName)
    						|| "com.nd.desktopcontacts".equals(pkgName)) {
    					Drawable iconDrawable = ImageLoader.loadDrawable(appInfo.getIconUrl());
    					String label = appInfo.getLabel();
    					
    					// appNum picks the slot: 0, 1 and 2 send messages 3, 4 and 5 with the app
    					// and its icon; the handler fills app1 to app3 on the UI thread and tags each
    					// layout with the ThemeAppInfo that RecommendAppClickListener reads.
    					switch (appNum) {
						case 0:
							activity.uiHandler.obtainMessage(3, new Object[] { appInfo, iconDrawable, label })
								.sendToTarget();
							break;
							
						case 1:
							activity.uiHandler.obtainMessage(4, new Object[] { appInfo, iconDrawable, label })
								.sendToTarget();
							break;

						case 2:
							activity.uiHandler.obtainMessage(5, new Object[] { appInfo, iconDrawable, label })
								.sendToTarget();
							break;
						default:
							break;
						}
    					appNum++;
    				}
    				// Stops after the third kept item, so later matches never reach a slot.
    				if (appNum > 2)
						break;
				}
    		}
    	}
    }
}
