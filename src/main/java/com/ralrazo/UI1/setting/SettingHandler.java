/*
 * Handler for the settings screen that passes every message to the base Handler, whose
 * handleMessage does nothing with it.
 */
package com.ralrazo.UI1.setting;

import android.os.Handler;
import android.os.Message;

class SettingHandler extends Handler{
	
	final UISettingAty activity;
	
	SettingHandler(final UISettingAty activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
