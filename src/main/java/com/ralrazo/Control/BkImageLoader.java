/*
 * Runs the adapter's loadBitmap for one item on whatever thread starts it; getView starts one per
 * cache miss.
 */
package com.ralrazo.Control;

import com.ralrazo.CommData.BkItemInfo;

class BkImageLoader implements Runnable{
	final BkImageAdapter owner;
	private final BkItemInfo info;
	
	BkImageLoader(BkImageAdapter adapter, BkItemInfo info){
		owner = adapter;
		this.info = info;
	}
	
	@Override
	public void run(){
		owner.loadBitmap(info);
	}
}
