/*
 * Cancellable thread that refreshes the skin manager's current list after an optional delay in
 * milliseconds; a cancel before the delay ends stops it before any work. Tab 0 updates the net
 * list under its lock and sends message 3 with arg1 0; other tabs update the local list for that
 * tab.
 */
package com.ralrazo.UI1.setting;

import android.os.Message;
import android.util.Log;

class RefreshThread extends Thread{
	final UIWidgetSkinMgrAty activity;
	int delay = 0;
	
	public RefreshThread(final UIWidgetSkinMgrAty activity)
	{
		super();
		this.activity = activity;
	}
	
	public RefreshThread(final UIWidgetSkinMgrAty activity, int delay){
		super();
		this.activity = activity;
		this.delay = delay;
	}
	
	/**
	 * Volatile so a cancel() call from another thread is seen by run().
	 */
	volatile boolean cancelled = false;
	
	public void cancel(){
		cancelled = true;
	}
	
	public void run() {
		super.run();
		if(delay>0){

			try {
				sleep(delay);
			} catch (InterruptedException e) {
			}
		}
		
		if(cancelled){
			return;
		}
		Log.d(activity.logTag, "start refresh");
		final int curTab = activity.currentTab;
		if(curTab == 0){
			synchronized (activity.netSkinList) {
				activity.updateNetList(cancelled,
						activity.netSkinList);
			}
			Message m = activity.handler.obtainMessage(3, curTab, 0);
			activity.handler.sendMessage(m);
		}else{
			activity.updateLocalList(cancelled, true, curTab);
		}
		
	}
}
