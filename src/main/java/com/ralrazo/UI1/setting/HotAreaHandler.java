/*
 * Handler for the hot-area screen: message 0, sent after the app list loads, refreshes the
 * selection and hides the progress bar; other messages are ignored.
 */
package com.ralrazo.UI1.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralrazo.UI1.R;

class HotAreaHandler extends Handler{
	
	final UIHotAreaAppListAty activity;
	
	HotAreaHandler(final UIHotAreaAppListAty activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.refreshSelected();
			activity.findViewById(R.id.customdata_progressbar).setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

}
