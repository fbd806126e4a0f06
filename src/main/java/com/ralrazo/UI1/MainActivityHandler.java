/*
 * Dispatches main-screen messages by code. Code 200 refreshes the new flag, 300 and 301 show
 * upgrade dialogs, 400 starts the update check thread and 500 checks forced updates. Code 600
 * shows the message count and 700 the new-scene flag. Worker threads such as the answer, skin and
 * scene checks post here, so their results reach the activity on this handler's looper.
 */
package com.ralrazo.UI1;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralrazo.CommData.UpgradeInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.baidu.assistant.a.AssistantInfo;
import com.ralrazo.scenelib.data.SceneCache;

class MainActivityHandler extends Handler {

	final UIMainActivity activity;

	 MainActivityHandler(UIMainActivity uimainactivity)
	    {
	        // The no-argument Handler binds to the Looper of the constructing thread, and the UI
	        // calls below need that to be the main thread.
	        super();
	        activity = uimainactivity;
	    }

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		 switch (msg.what) {
	        
	        case 200: {
	            // arg1 is ignored and the flag is rebuilt from both stored values. So
	            // has_new_answer true with widget_skin_new false still shows it, and one check
	            // reporting false cannot hide the other's result. Senders must commit before
	            // posting.
	            boolean blHasNewAnswer = activity.mConfigHelper.getBoolean("has_new_answer", false);
	            boolean blWidgetSkinNew = activity.mConfigHelper.getBoolean("widget_skin_new", false);
	            activity.showNewFlag(blHasNewAnswer || blWidgetSkinNew);
	            break;
	        }
	        
	        case 300: {	        
	            // Needs arg1 1 and an UpgradeInfo in obj; any exception, including a wrong type,
	            // is swallowed and nothing is shown.
	            if (msg.arg1 == 1) {
	            	try {
	            		UpgradeInfo info = (UpgradeInfo)msg.obj;
	            		CalendarHelper.showUpgradeDialog(activity, info, false, true);
						
						//加进提示
		                activity.showUpdate(info.pulishId, info.pulishInfo );
					} catch (Exception e) {
					}
	            }
	            break;
	        }
	        
	        case 301: {
	            if (msg.arg1 == 1) {
	            	try {
	            		UpgradeInfo info = (UpgradeInfo)msg.obj;
	            		//提取bundle中的百度助手更新信息
	            		Bundle asBundle = msg.getData();
	            		AssistantInfo baiduAssistantInfo = (AssistantInfo)asBundle.getSerializable("updateInfoForBaiduAssistant");
						//如果有扩展升级配置（百度助手），并且升级类型为5，那么就进行百度助手的升级
						if (baiduAssistantInfo.getExtra() != null&& !TextUtils.isEmpty(baiduAssistantInfo.getExtra())){ 
							if (info.iSmartUpdateType == 5) {
								CalendarHelper.showUpgradeDialog(activity, info, false, true, Boolean.valueOf(false), baiduAssistantInfo);
							} else {
								CalendarHelper.showUpgradeDialog(activity, info, false, true, Boolean.valueOf(false));
							}
						} else {
							CalendarHelper.showUpgradeDialog(activity, info, false, true, Boolean.valueOf(false));
						}
						//加进提示
		                activity.showUpdate(info.pulishId, info.pulishInfo );
					} catch (Exception e) {
					}
	            }
	            break;
	        }
	        
	        case 400: {
	            //检查升级信息
	            Thread theTask = new UpdateCheckThread(this);
	            theTask.start();
	            break;
	        }
	        
	        case 500: {
	            CalendarHelper.checkForcedUpdate(activity);
	            break;
	        }
	        
	        case 600: {
	            activity.showMsgCountFlag(msg.arg1);
	            break;
	        }
	        
	        case 700: {
	        	long latestReadSceneTime = Long.parseLong(SceneCache.getInstance(activity.mAppContext).getCityLastScene(
	        			WeatherBackgroundManager.getInstance(activity.mAppContext).getCurrentCity().getCityCode()));
	            // The flag shows only when the cached read time is earlier than the posted time:
	            // cached 100 with posted 150 shows it, while 150 with 150 hides it. obj must be a
	            // Long.
	            activity.showNewSceneFlag(latestReadSceneTime >= (Long)msg.obj ? false : true);
	            break;
	        }
	    }
		 super.handleMessage(msg);
	}
	 
	 
}
