/*
 * Handler that turns task messages into dialog updates: what 1 carries progress as arg1 out of
 * arg2, and what 2 carries new message text.
 */
package com.ralrazo.Control;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class ProgressMessageHandler extends Handler
{
	final SyncProgressTask owner;

	ProgressMessageHandler(SyncProgressTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		try {
			switch (msg.what) {
			case 1:
				if (msg.arg2 > 0) {
					// For example, arg1=30 and arg2=120 gives 25. An arg2 of zero or less shows
					// 100 and avoids division by zero.
					int percent = msg.arg1 * 100 / msg.arg2;
					owner.onProgress(percent);
				} else {
					owner.onProgress(100);
				}
				break;
			case 2:
				if (msg.obj != null) {
					String message = (String)msg.obj;
					if (!TextUtils.isEmpty(message)) {
						owner.progressDialog.setMessage(message);
					}
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
