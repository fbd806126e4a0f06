package com.ralrazo.Control;

import android.os.Handler;
import android.os.Message;

/**
 * Delivers a loaded bitmap to its holder on the adapter's thread.
 */
class ItemHandler extends Handler {
	//应用图像
	static public final int MSG_UI_ITEM_TITLE = 100;
	
	final ItemListAdapter adapter;
	
	ItemHandler(ItemListAdapter pAdapter) {
		adapter = pAdapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Messages without an ItemListViewHolder are ignored, and so is a bitmap for a path the row
		// no longer shows (it was rebound after the load). resize=true makes a null bitmap show the
		// title instead of the spinner.
		if (msg.obj != null && msg.obj instanceof ItemListViewHolder) {
			ItemListViewHolder holder = (ItemListViewHolder) msg.obj;
			if (holder.imagePath.equals(holder.bitmapPath))
				holder.showImage(holder.bitmap, true);
		}
		
		super.handleMessage(msg);
	}
}
