/*
 * Receives background load results on the thread that created it. For ACTION_TYPE_APPLY_IMAGE it
 * passes the BkItemInfo in msg.obj to the adapter's applyImage; other codes are ignored.
 */
package com.ralrazo.Control;

import android.os.Handler;
import android.os.Message;

import com.ralrazo.CommData.BkItemInfo;

class BkImageHandler extends Handler {
	final static int ACTION_TYPE_APPLY_IMAGE = 0;
	final BkImageAdapter owner;
	
	BkImageHandler(BkImageAdapter adapter){
		
		owner = adapter;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case ACTION_TYPE_APPLY_IMAGE:
			owner.applyImage((BkItemInfo)msg.obj);
			break;
		default:
			break;
		}
	}
}
