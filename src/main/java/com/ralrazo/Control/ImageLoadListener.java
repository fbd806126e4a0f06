package com.ralrazo.Control;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ralrazo.loading.ImageLoadedListener;

class ImageLoadListener implements ImageLoadedListener{
	
	final ItemListViewHolder holder;
	
	ImageLoadListener(ItemListViewHolder holder){
		this.holder = holder;
	}
	
	
	@Override
	public void onImageLoaded(final Bitmap pBmp, String url) {
		// Results for a path the row no longer shows are dropped because the row was rebound. An
		// empty url never matches.
		if (!TextUtils.isEmpty(url) && url.equals(holder.imagePath)) {
			holder.bitmap = pBmp;
			holder.bitmapPath = url;
			// The bitmap and its path travel in the holder's fields. The message moves display onto
			// the handler's thread.
			holder.owner.handler.sendMessage(holder.owner.handler.obtainMessage(ItemHandler.MSG_UI_ITEM_TITLE, holder));
		}
	}		
}
