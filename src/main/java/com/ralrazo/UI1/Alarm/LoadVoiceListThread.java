/*
 * Background thread that fetches one page of up to eight online voice packages and reports the
 * outcome to UIVoiceMgrListAty through its handler.
 */
package com.ralrazo.UI1.Alarm;

import android.os.Message;
import android.util.Log;

class LoadVoiceListThread
		extends Thread
{
  final UIVoiceMgrListAty activity;
  private int page = 0;

  public LoadVoiceListThread(UIVoiceMgrListAty aty, int i)
  {
	  super();
	  activity = aty;
	  page = i;
  }

  public void run()
  {
    super.run();
    VoicePackageList voiceList = new VoicePackageList();
    // Code 0 sends only message 1 with arg1 0. Code 1 appends the page, and -4 marks the end.
    // Every non-zero code then records the page, sends message 1, refreshes the list and sends
    // message 3 with arg1 0.
    int i = activity.voiceService.getDataSource().loadVoiceList(voiceList, this.page, 8);
    if (i == 0) {
      Message message = activity.handler.obtainMessage(1, i, 0);
      activity.handler.sendMessage(message);
    } else {
    	if (i == 1) {
            Log.d(activity.logTag, "Add Data");
            // Holds the list's lock so RefreshVoiceListThread cannot redraw from onlineList while
            // items are added.
            synchronized (activity.onlineList) {
              Log.e("voiceInfoList", voiceList.get(0).getName());
              activity.onlineList.addAll(voiceList);
              activity.onlineList.setSource(voiceList.getSource());
            }
            // A short page, e.g. 5 of 8 items, means no further page exists.
            if (voiceList.size() < 8)
              activity.reachedEnd = true;
          }
          else if (i == -4) {
        	  activity.reachedEnd = true;
          }
          activity.pageIndex = this.page;
    	  Message message = activity.handler.obtainMessage(1, i, 0);
    	  activity.handler.sendMessage(message);
    	  activity.refreshList(Boolean.valueOf(false), voiceList);
          activity.handler.sendMessage(activity.handler.obtainMessage(3, 0, 0));
    }
  }
}
