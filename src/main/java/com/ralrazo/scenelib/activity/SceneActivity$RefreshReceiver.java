package com.ralrazo.scenelib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.ListView;

import com.ralrazo.scenelib.thirdparty.pulltorefresh.g;

/**
 * 刷新数据
 */
public class SceneActivity$RefreshReceiver extends BroadcastReceiver {
    final SceneActivity activity;
    
    public SceneActivity$RefreshReceiver(SceneActivity target) {
        super();
        this.activity = target;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.ralrazo.scene.refresh")) { //刷新
            // Only msg.what is used here. The Message object itself is not sent, only its code.
            Message msg = new Message();
            msg.what = 1001;
            activity.handler.sendEmptyMessage(msg.what);
        } else if (action.equals("com.ralrazo.scene.falied")) {
            Message msg = new Message();
            msg.what = 1002;
            activity.handler.sendEmptyMessage(msg.what);
        } else  if (action.equals("com.ralrazo.scene.delete")){
        	// Delete and like carry the "PARAM_SCENE" parcelable as msg.obj for the handler.
        	Message msg = new Message();
        	msg.what = 1003;
        	msg.obj = intent.getParcelableExtra("PARAM_SCENE");
        	activity.handler.sendMessage(msg);
        } else if (action.equals("com.ralrazo.scene.like")){
        	Message msg = new Message();
        	msg.what =  1004;
        	msg.obj = intent.getParcelableExtra("PARAM_SCENE");
        	activity.handler.sendMessage(msg);
        } else if (action.equals("com.ralrazo.scene.refresh.msgcnt")){
        	activity.updateMsgCount();
        } else if (action.equals(SceneActivity.actionGetNewData)) {
			// Requires cityGridFragment to be set. Selection 0 scrolls the list to the top before
			// the refresh is triggered.
			ListView listView = (ListView)activity.cityGridFragment.getRefreshView().l();
			listView.setSelection(0); // 滚动到顶部
			activity.cityGridFragment.getRefreshView().a(g.PULL_FROM_START );
			activity.cityGridFragment.getRefreshView().s();
		} else if  (action.equals("com.ralrazo.action.UPDATE_WEATHER")){
        	// Goes through the static bridge because updateWeather is private.
        	SceneActivity.dispatchWeatherUpdate(activity, intent);
		}
    }
}
