/*
 * Runs provider messages on the thread whose Looper it bound at construction: what 5 passes a
 * skin-load error code to showToastOnce, what 2 a hot-area code to onHotAreaClick.
 */
package com.ralrazo.Widget;

import android.os.Handler;
import android.os.Message;

class WidgetMessageHandler extends Handler {
	final WidgetBaseProvider provider;
	WidgetMessageHandler(WidgetBaseProvider provider) {
		this.provider = provider;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 5:
			WidgetHelper.showToastOnce(provider.context, msg.arg1);
			break;
		case 2:
			WidgetHelper.onHotAreaClick(provider.context, msg.arg1);
			break;
		}
	}
	
}
