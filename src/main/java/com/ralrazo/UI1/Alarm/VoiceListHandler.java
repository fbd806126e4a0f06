/*
 * Applies results from background threads to UIVoiceMgrListAty on the handler's thread. Message 1
 * updates the loading footer and status text, and messages 3 and 4 redraw a list and the update
 * hint.
 */
package com.ralrazo.UI1.Alarm;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import com.ralrazo.UI1.R;

class VoiceListHandler
  extends Handler {
	final UIVoiceMgrListAty activity;
  
	VoiceListHandler(UIVoiceMgrListAty aty) {
		super();
		activity = aty;
	}

   public void handleMessage(Message message) {
	   switch (message.what) {
		   case 1:
			   {
				   // arg1 carries LoadVoiceListThread's result code. 0 shows the failure text, any
				   // other code shows the load-more text, and 1 on tab 0 also redraws the online
				   // list.
				   int what = message.arg1;	 
				   activity.loading = false;
				   activity.progressBar.setVisibility(View.INVISIBLE);
				   if (what==0) {
					   activity.statusText.setText(activity.getString(R.string.voice_status_failed));
					   activity.statusText.setCompoundDrawables(null, null, null, null);
					   if (activity.tab==0) {
						   activity.loadingView.setVisibility(View.VISIBLE);
					   }
		   		   } else {
		   			   activity.statusText.setText(activity.getString(R.string.voice_status_more));
		   			   activity.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.voice_status_refresh, 0, 0, 0);
		   			   if ((what==1) && (activity.tab==0)) {
		   				   activity.onlineAdapter.notifyDataSetChanged();
		   				   Log.d(activity.logTag, "notify change");
		   			   }
		   	   } 
		   	   // Hides the footer once no further page exists, even after a failed load.
		   	   if (activity.reachedEnd) {
		   		   activity.loadingView.setVisibility(View.GONE);
		   	   }
		   }
		   break;

		   case 3: 
		   case 4:
			   	// arg1 picks the list here: 0 redraws the online adapter, and any other value
			   	// redraws the local one.
			   	if (message.arg1==0) {
				   	activity.onlineAdapter.notifyDataSetChanged();
				} else {
					activity.localAdapter.notifyDataSetChanged();
				}
				// The update hint is visible exactly while hasUninstalled is set.
				activity.findViewById(R.id.VoiceUpdateHint).setVisibility( activity.hasUninstalled ? View.VISIBLE : View.GONE );
	   }
   }
}
