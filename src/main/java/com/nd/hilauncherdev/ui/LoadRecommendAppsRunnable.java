package com.nd.hilauncherdev.ui;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.commonview.ImageLoader;
import com.nd.hilauncherdev.theme.shop.model.ThemeAppInfo;
import com.nd.hilauncherdev.theme.shop.loader.PageResult;
import com.nd.hilauncherdev.theme.shop.loader.RecommendAppLoader;
import com.nd.hilauncherdev.hitheme.R;

import java.util.Iterator;

/**
 * Fills up to three recommended-app slots on the detail page. Runs through AsyncExecutor.
 */
class LoadRecommendAppsRunnable implements Runnable {
	
	final ThemeShopV6DetailActivity activity;
    
    LoadRecommendAppsRunnable(ThemeShopV6DetailActivity _activity){
		this.activity = _activity;
	}

    @Override
    public void run() {
    	PageResult result = RecommendAppLoader.loadRecommendApps(activity.getApplicationContext(),
    			activity.themeId);
    	if (result != null) {
    		// Nothing is shown unless the load succeeded and returned at least one app.
    		if (result.getStatus().isSuccess()
    				&& result.apps != null && result.apps.size() > 0) {
    			Log.d("ThemeShopV6DetailActivity", result.apps.size() + "");
    			int appNum = 0;
    			ThemeAppInfo appInfo;
    			// Message 2 is sent once, before any slot is filled.
    			activity.uiHandler.sendEmptyMessage(2);
    			Iterator<ThemeAppInfo> it = result.apps.iterator();
    			while(it.hasNext()) {
    				appInfo = it.next();
    				String pkgName = appInfo.getPackageName();
    				// Only these three packages fill a slot. Other apps are skipped and use no
    				// slot.
    				if ("com.ralrazo.UI".equals(pkgName)
    						|| "cn.com.nd.s".equals(pkgName)
    						|| "com.nd.desktopcontacts".equals(pkgName)) {
    					Drawable iconDrawable = ImageLoader.loadDrawable(appInfo.getIconUrl());
    					String label = appInfo.getLabel();
    					
    					// appNum picks the slot: 0, 1 and 2 fill app1 to app3 and send messages 3,
    					// 4 and 5. Each layout's tag holds the ThemeAppInfo that
    					// RecommendAppClickListener reads.
    					switch (appNum) {
						case 0:
							((ImageView)activity.findViewById(R.id.theme_shop_detail_recommend_app1_imageview))
								.setImageDrawable(iconDrawable);
							TextView textView = (TextView)activity
								.findViewById(R.id.theme_shop_detail_recommend_app1_textview);
							textView.setText(label);
							activity.recommendApp1Layout.setTag(appInfo);
							activity.uiHandler.sendEmptyMessage(3);
							break;
							
						case 1:
							((ImageView)activity.findViewById(R.id.theme_shop_detail_recommend_app2_imageview))
								.setImageDrawable(iconDrawable);
							((TextView)activity.findViewById(R.id.theme_shop_detail_recommend_app2_textview))
								.setText(appInfo.getLabel());
							activity.recommendApp2Layout.setTag(appInfo);
							activity.uiHandler.sendEmptyMessage(4);
							break;

						case 2:
							((ImageView)activity.findViewById(R.id.theme_shop_detail_recommend_app3_imageview))
								.setImageDrawable(iconDrawable);
							((TextView)activity.findViewById(R.id.theme_shop_detail_recommend_app3_textview))
								.setText(appInfo.getLabel());
							activity.recommendApp3Layout.setTag(appInfo);
							activity.uiHandler.sendEmptyMessage(5);
							break;
						default:
							break;
						}
    					appNum++;
    				}
    				// Stops after three matches. For example, five matching apps still fill only
    				// three slots.
    				if (appNum > 2)
						break;
				}
    		}
    	}
    }
}
