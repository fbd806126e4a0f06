/*
 * Fetches the user's scene message count and, when it is zero, the current city's latest scene
 * time, posting the results to the main handler. Both requests return a code where 0 means
 * success; on any other code nothing is updated or posted. Message 600 carries the count in arg1,
 * and message 700 carries the latest time in obj.
 */
package com.ralrazo.UI1;

import android.content.Intent;
import android.os.Message;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.common.MessageType;
import com.ralrazo.scenelib.data.SceneCache;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.LatestSceneTime;
import com.ralrazo.scenelib.model.SceneCount;
import com.nd.rj.common.account.UserAccount;

class SceneMessageRunnable implements Runnable {

	final UIMainActivity activity;
	private final UserAccount msgInfo;
	private final String sceneTag;
	 SceneMessageRunnable(UIMainActivity uimainactivity,UserAccount msgInfo, String sceneTag)
	    {
	        super();
	        activity = uimainactivity;
	        this.msgInfo = msgInfo;
	        this.sceneTag = sceneTag;
	    }

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		StringBuilder strError = new StringBuilder();
		SceneCount sceneCount = new SceneCount();
		long usrId = msgInfo.getUapUid(); 
		// Cached counts are read per type in the fixed order comment, favor, sys. They are joined
		// with commas, for example 3,0,1, for the before-time argument and the by-id argument.
		String preCommentResult = SceneCache.getInstance(activity).getMsgCountBeforeTime(usrId, MessageType.comment);
		String preFavorResult = SceneCache.getInstance(activity).getMsgCountBeforeTime(usrId, MessageType.favor);
		String preSysResult = SceneCache.getInstance(activity).getMsgCountBeforeTime(usrId, MessageType.sys);
		String nextCommentResult = SceneCache.getInstance(activity).getMsgCountById(usrId, MessageType.comment);
		String nextFavorResult = SceneCache.getInstance(activity).getMsgCountById(usrId, MessageType.favor);
		String nextSysResult = SceneCache.getInstance(activity).getMsgCountById(usrId, MessageType.sys);
		int ret = SceneRepository.getInstance().fetchSceneCount(activity.mAppContext, sceneCount, usrId ,
				preCommentResult + "," + preFavorResult + "," + preSysResult,
				nextCommentResult + "," + nextFavorResult + "," + nextSysResult , 
				MessageType.all, sceneTag, strError);	
		if (ret == 0)
		{
		    // The count is stored before the broadcast goes out and before message 600 updates the
		    // activity's badge.
		    AvatarLoader.getInstance().setMessageCount(sceneCount.count);
		    activity.sendBroadcast(new Intent("com.ralrazo.scene.refresh.msgcnt"));
		    activity.mHandler.sendMessage(activity.mHandler.obtainMessage(600, sceneCount.count, 0));
		    // The latest scene time is fetched only when there are no messages; the handler then
		    // decides from it whether to show the new-scene flag.
		    if (sceneCount.count == 0)
		    {
		        CityWeatherInfo info =  WeatherBackgroundManager.getInstance(activity.mAppContext).getCurrentCity();
		        // No current city means no 700 message.
		        if (info != null)
		        {
    		        LatestSceneTime latestSceneTime = new LatestSceneTime();
    		        int ret2 = SceneRepository.getInstance().fetchLatestSceneTime(activity.mAppContext, latestSceneTime, info.getCityCode(), strError);
    		        if (ret2 == 0)
    		        {
    		            Message msg = activity.mHandler.obtainMessage(700);
    		            msg.obj = latestSceneTime.latestTime;
    		            activity.mHandler.sendMessage(msg);
    		        }
		        }
		    }
		}
	}

}
