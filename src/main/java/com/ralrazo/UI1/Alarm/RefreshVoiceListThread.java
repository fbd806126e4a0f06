/*
 * Background thread that redraws the voice list for the activity's current tab, optionally after a
 * delay in milliseconds.
 */
package com.ralrazo.UI1.Alarm;

import android.util.Log;

class RefreshVoiceListThread
		extends Thread
{
  final UIVoiceMgrListAty activity;
  /**
   * Passed to the activity as its refresh flag. It starts true, and enableRefresh only sets it
   * true again.
   */
  boolean refreshFlag = true;
  int delay = 0;

  public RefreshVoiceListThread(UIVoiceMgrListAty aty)
  {
	  super();
	  activity = aty;
  }

  public RefreshVoiceListThread(UIVoiceMgrListAty aty, int i)
  {
	  super();
	  activity = aty;
	  delay = i;
  }

  public void enableRefresh()
  {
      this.refreshFlag = true;
  }

  public void run()
  {
    super.run();
    if (this.delay > 0) {
      try {
        // An interrupt cuts the wait short, and the refresh still runs.
        Thread.sleep(this.delay);
      } catch (InterruptedException e) {
      }
    }
    Log.d(activity.logTag, "start refresh");
    int i = activity.tab;
    // Tab 0 is redrawn from onlineList under its lock, followed by message 3 with arg1 0; any
    // other tab is refilled through fillList.
    if (i == 0) {
      synchronized (activity.onlineList) {
    	activity.refreshList(Boolean.valueOf(this.refreshFlag), activity.onlineList);
      }
      activity.handler.sendMessage(activity.handler.obtainMessage(3, i, 0));
    } else {
    	activity.fillList(Boolean.valueOf(this.refreshFlag), true, i);
    }
  }
}
