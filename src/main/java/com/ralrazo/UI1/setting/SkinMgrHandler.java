/*
 * Handler for the skin manager screen. Messages 3 and 4 refresh the net adapter when arg1 is 0 and
 * the local adapter otherwise. Message 1 ends a load: it clears isLoading, hides the progress bar
 * and sets the status text from the result in arg1, showing load-more on the net tab after a
 * failure, and hides load-more once the last page is reached.
 */
package com.ralrazo.UI1.setting;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.ralrazo.UI1.R;

class SkinMgrHandler extends Handler{

	final UIWidgetSkinMgrAty activity;
	
	SkinMgrHandler(final UIWidgetSkinMgrAty activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		boolean bTask = false;
		switch (msg.what) {
		case 1:
			bTask = true;
			break;
		case 3:
		case 4:
			if (msg.arg1 == 0) {
				activity.netSkinAdapter.notifyDataSetChanged();
			}else {
				activity.localSkinAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
		if(bTask){
			int result = msg.arg1;
			activity.isLoading = false;
			activity.progressBar.setVisibility(View.INVISIBLE);
			// 0 is the failure code sent by LoadPageThread; any other value, including -4, shows
			// the finished state.
			if (result == 0) {
				activity.statusText.setText(activity.getString(R.string.skin_task_load_faild));
				activity.statusText
						.setCompoundDrawables(null, null, null, null);
				if(activity.currentTab == 0)
					activity.loadMoreView.setVisibility(View.VISIBLE);
			} else {
				activity.statusText.setText(activity.getString(R.string.skin_task_load_finish));
				activity.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.appshop_icon_loadfinish, 0, 0, 0);
				if(result == 1 && activity.currentTab == 0){
					activity.netSkinAdapter.notifyDataSetChanged();
					Log.d(activity.logTag, "notify change");
				}
			}
			if(activity.isLastPage){
				activity.loadMoreView.setVisibility(View.GONE);
			}
		}
	}
}
