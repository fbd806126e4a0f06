/*
 * Shows background thumbnails in a list and loads missing bitmaps off the UI thread. getView tags
 * each row's ImageView with the item path. It then either shows a cached drawable or starts a
 * BkImageLoader thread, which runs loadBitmap, stores the result in bitmapCache and posts the item
 * to BkImageHandler. applyImage then puts the drawable into the row whose tag still matches.
 * bitmapCache is shared with those threads, so every access locks it, and recycleBitmaps empties
 * it.
 */
package com.ralrazo.Control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralrazo.CommData.BkItemInfo;
import com.ralrazo.CommData.ComDataDef;
import com.ralrazo.R;
import com.ralrazo.adapter.BaseListAdapter;
import com.nd.calendar.almanac2.BitmapUtils;
import com.nd.calendar.almanac2.CalendarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BkImageAdapter extends BaseListAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Every holder ever inflated; applyImage searches it for the row that now shows a given path.
	 */
	private ArrayList<BkItemHolder> holders = new ArrayList<BkItemHolder>();
	private List<BkItemInfo> items;
	private HashMap<String, BitmapDrawable> bitmapCache;
	
	private Display display;
	
	/**
	 * Created with the constructing thread's Looper, so applyImage runs on that thread.
	 */
	private Handler handler = new BkImageHandler(this);;

	public BkImageAdapter(Context context)
	{
		this.context = context;
		this.inflater  = LayoutInflater.from(this.context.getApplicationContext());
		this.bitmapCache = new HashMap<String, BitmapDrawable>();
	}
	
	void applyImage(BkItemInfo item){
		try{
			BitmapDrawable drawable;
			synchronized (bitmapCache) {
				// A missing entry yields null, so a failed load clears the image but still hides
				// the spinner.
				drawable = bitmapCache.containsKey(item.getM_strPath()) ? bitmapCache.get(item.getM_strPath()) : null;
			}
			for(BkItemHolder holder : holders){
				// Recycled rows may now show another item, so only a row still tagged with this
				// path is updated, and only the first such row.
				if( item.getM_strPath().equals((String)holder.image.getTag())){
					holder.image.setImageDrawable(drawable);
					holder.progressBar.setVisibility(View.GONE);
					break;
				}
			}
		}catch( Exception ex){
			
		}
	}
	
	final void loadBitmap(BkItemInfo item){
		try{
			if (item.isM_bFlag()){
				//如果是内置背景
				BitmapDrawable bitmapDrawable = null;
				try{
					// An unknown path or a failed decode leaves the drawable null, so nothing is
					// cached.
					int resId = ComDataDef.APK_BK_IMAGE.get(item.getM_strPath());
					bitmapDrawable = BitmapUtils.loadSampledDrawable(context, resId, 4);
				}
				catch(Exception e){
					bitmapDrawable = null;
				}
				
				if (bitmapDrawable != null)
					synchronized (bitmapCache) {
						bitmapCache.put(item.getM_strPath(), bitmapDrawable);
					}
			} else{
				//如果是自定义背景
				int width = display.getWidth()/4;
				int height = CalendarUtils.dpToPxForContext(context, 130);
				
				Bitmap bitmap = BitmapUtils.decodeSampledFile(item.getM_strPath(), width, height);
				if (bitmap != null){
					BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);		
					synchronized (bitmapCache) {
						bitmapCache.put(item.getM_strPath(), bitmapDrawable);
					}
				}
			}
		}catch(Exception e){
			
		}catch(OutOfMemoryError  e2){
			//内存溢出
		}
		
		// Posted even when loading failed, so the row's spinner is always hidden.
		handler.sendMessage(handler.obtainMessage(BkImageHandler.ACTION_TYPE_APPLY_IMAGE, item));
	}

	public void recycleBitmaps(){
		synchronized (this.bitmapCache) {
		for( String bpid : this.bitmapCache.keySet() ){
			try{
				BitmapDrawable drawable = this.bitmapCache.get(bpid);
				if( drawable != null && !drawable.getBitmap().isRecycled()){
					drawable.getBitmap().recycle();
				}
			}catch( Exception ex){
				ex.printStackTrace();
			}
		}
		this.bitmapCache.clear();
		}
		System.gc();
	}
	
	public void setDisplay(Display display){
		this.display = display;
	}
	
	public void setItems(List<BkItemInfo> items)
	{
		this.items = items;
	}
	
	@Override
	public int getCount()
	{
		return items != null ? items.size() : 0; 
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		BkItemHolder holder = null;

		try{
			if (convertView != null) {
				holder = (BkItemHolder)convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.bg_item_layout, parent, false);
				holder = new BkItemHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.bkitem_image);
				holder.progressBar = ((ProgressBar) convertView.findViewById(R.id.bkitem_progress));
				convertView.setTag(holder);
				holders.add(holder);
			}
		}catch( Exception ex){
			return convertView;
		}
		
		try{
			BkItemInfo item = items.get(position);
			BitmapDrawable drawable = null;
			holder.image.setTag(item.getM_strPath());
			// 如果内存中存在缓存的图片，则使用它，否则启动线程加载
			synchronized (bitmapCache) {
				drawable = bitmapCache.get(item.getM_strPath());
			} 
			
			// Each cache miss starts its own thread, so rebinding the same path before it loads
			// starts another load.
			if( drawable == null ){
				holder.progressBar.setVisibility(View.VISIBLE);
				new Thread(new BkImageLoader(this, item)).start();
			}else{
				holder.image.setImageDrawable(drawable);
				holder.progressBar.setVisibility(View.GONE);
			}
		}catch( Exception ex){
		}
		
		return convertView;
	}
}
