/*
 * Accepts task state changes from any thread, copies the state, and posts it through a Handler so
 * that handleState runs on the handler's looper thread. There, state 13 goes only to the
 * EventCenter flow with code 1. Other states are logged when verbose logging is on and, for app
 * tasks, packed into an Intent for AppEventDispatcher and then passed to EventCenter with code
 * 100.
 */
package com.belnevio.mobomarket.download.manager;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.belnevio.mobomarket.download.util.DebugLog;
import com.belnevio.mobomarket.download.util.DownloadConfig;
import com.belnevio.mobomarket.download.flow.EventCenter;
import com.belnevio.mobomarket.download.task.AppTaskInfo;
import com.belnevio.mobomarket.download.task.AppTaskState;
import com.belnevio.mobomarket.download.task.TaskInfo;
import com.belnevio.mobomarket.download.task.TaskState;

import java.text.MessageFormat;

public class DownloadStateNotifier implements TaskStateListener {

	private String TAG = DownloadStateNotifier.class.getSimpleName();
	/**
	 * Bound to the looper of the thread that constructs the notifier, which must have one; every
	 * handleState call runs on that thread.
	 */
	Handler handler = new StateHandler(this);

	private void dispatchStateToFlow(AppTaskInfo info,TaskState state){		
		// A further copy, so flow observers get a state object separate from the one placed in the
		// Intent.
		TaskState copy = state.duplicate();
		EventCenter.getInstance().notifyObservers(100, info, copy);
	}
	private void dispatchToFlow(TaskInfo task,TaskState state){		
		if(task instanceof AppTaskInfo) {				
			EventCenter.getInstance().notifyObservers(1, task, state);				
		}
	}


	@Override
	public void onStateChanged(TaskInfo downloadTask, TaskState state) {		
		StateMessage message = new StateMessage(this);
		// The state is copied before posting, so later changes the task makes to its own state
		// object do not alter what handleState sees.
		message.setState(state.duplicate());
		message.setTask(downloadTask);
		handler.sendMessage(handler.obtainMessage(0, message));
	}
	public void handleState(StateMessage msg) {
		if(msg==null) return;
		TaskState state = msg.getState();
		TaskInfo task = msg.getTask();
		// Messages that lack a task or a state are dropped.
		if(state==null || task==null)return;
	
		int type_id = state.getState();
		// state 13 is handed straight to the flow
		if(type_id==13){
			dispatchToFlow(task, state);					
			return;
		}

		if (DownloadConfig.enableVerbose) {
			String message = MessageFormat.format("{0}状态变为:{1}",
					task.toString(),
					DownloadConfig.getStatusText(type_id));

			DebugLog.logWarning(TAG, message);
		}

		if(type_id==15){
			Log.e("TASKAA", task.getDisplayName()+"_TaskState.STATE_DONE");
		}else 	if(type_id==16){
			Log.e("TASKAA", task.getDisplayName()+"_TaskState.STATE_ERROR");
		}else if(type_id==12){
			Log.e("TASKAA", task.getDisplayName()+"_TaskState.STATE_CONNECTING");
		}

		// Tasks that are not app tasks only reach the logging above; no event is sent for them.
		if (task instanceof AppTaskInfo) {
			AppTaskInfo mAppTaskInfo = (AppTaskInfo) task;
			// Assumes an AppTaskInfo always comes with an AppTaskState; any other state type
			// throws ClassCastException here.
			AppTaskState mAppTaskState = (AppTaskState) state;
			Intent intent = new Intent();
			intent.putExtra("info", mAppTaskInfo);
			intent.putExtra("state", state.duplicate());

			intent.putExtra("packageName", mAppTaskInfo.getSourceUrl());
			// packageName comes from getSourceUrl, versionCode from getAppVersion and resId from
			// getVersionCode, the same getters DownloadInfoDao uses for its row key.
			intent.putExtra("versionCode",
					mAppTaskInfo.getAppVersion());
			intent.putExtra("resId",
					mAppTaskInfo.getVersionCode());
			intent.putExtra("multiple", false);
			AppEventDispatcher.dispatchEvent(DownloadEventType.EVENT_TYPE_APP_CHANGE, intent);
			dispatchStateToFlow(mAppTaskInfo, mAppTaskState);
		}

	}
}
