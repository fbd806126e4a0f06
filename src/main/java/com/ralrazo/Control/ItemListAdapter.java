/*
 * Fills downloadable skin rows from a SkinList with sizes, status, rating or subtitle, download
 * count and a thumbnail. The thumbnail comes from ImageLoader, which either returns a bitmap at
 * once or later calls the holder's ImageLoadListener. That listener posts the holder to this
 * adapter's ItemHandler, which shows the bitmap only if the row's imagePath still matches.
 * holder.imagePath must therefore be set before load is called.
 */
package com.ralrazo.Control;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralrazo.R;
import com.ralrazo.Widget.render.DownloadTask;
import com.ralrazo.Widget.render.SkinList;
import com.ralrazo.adapter.BaseListAdapter;
import com.ralrazo.loading.ImageLoader;

import java.text.DecimalFormat;

public class ItemListAdapter extends BaseListAdapter {
	/**
	 * Package-visible so that ImageLoadListener can post through holder.owner.handler.
	 */
	Handler handler = new ItemHandler(this);
	
	private LayoutInflater inflater = null;
	private SkinList items;
	/**
	 * Groups digits by thousands, e.g. 1234567 becomes 1,234,567.
	 */
	private DecimalFormat countFormat = new DecimalFormat("###,###,###");
	
	private ImageLoader imageLoader = null;
	
	private boolean compactMode = false;
	
	public ItemListAdapter(Context pContext)
	{
		inflater = LayoutInflater.from(pContext);
		imageLoader = ImageLoader.getInstance(pContext.getApplicationContext());
	}
	
	public void setItems(SkinList pitems)
	{
		items = pitems;
	}
	
	public void setCompactMode(boolean pCompactMode)
	{
		compactMode = pCompactMode;
	}

	public int getCount() {
		return items != null ?items.size():0;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemListViewHolder holder = null; 
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.download_item_right_layout, parent, false);
			holder = new ItemListViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.product_title);
			holder.statusText = (TextView) convertView.findViewById(R.id.product_status);
			holder.subtitle = (TextView) convertView.findViewById(R.id.product_subtitle);
			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.item_image_progress);
			
			holder.sizeText = (TextView) convertView.findViewById(R.id.x_etinfo_thumbnailsizetext);
			holder.countText = (TextView) convertView.findViewById(R.id.x_etinfo_downloadcounttext);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.x_etinfo_ratingbar);
			holder.descText = (TextView) convertView.findViewById(R.id.x_etinfo_thumbnaildesctext);
			
			// Stored under its own key because the plain tag is overwritten with the bound
			// DownloadTask below.
			convertView.setTag(R.id.tag_holder, holder);
		} else {
			holder = (ItemListViewHolder) convertView.getTag(R.id.tag_holder);
		}
		
		// A position past the list end leaves the row as it was.
		if (position < items.size())
		{
			//记录下当前位置的Item与View的关系，提供一些根据Product，直接找到View的索引
			DownloadTask product = items.get(position);
			convertView.setTag(product);
			
			// Reads the task's fields under its own lock, so other code that synchronizes on the
			// same task cannot change them mid-bind.
			synchronized (product) {
				String sizetext = product.getSizeText();
				if (!TextUtils.isEmpty(sizetext)) {
					holder.sizeText.setText("("+sizetext+")");
				}
				else {
					holder.sizeText.setText("");
				}
				
				//状态显示
				if (product.isUpdatable()) {
					holder.statusText.setVisibility(View.VISIBLE);
					holder.statusText.setText("更新");
				} else if (!compactMode && product.isDownloaded()) {
					holder.statusText.setVisibility(View.VISIBLE);
					holder.statusText.setText("已下载");							
				} else {
					holder.statusText.setVisibility(View.GONE);
				}
				
				if (product.getSubtitle() != null)
					holder.subtitle.setText(product.getSubtitle());
				holder.descText.setText(product.getDescription());
				
				// Compact mode swaps the rating for the subtitle text in the count field.
				if (compactMode) {
					holder.ratingBar.setVisibility(View.GONE);
					holder.countText.setText(product.getSubtitle());
					holder.countText.setVisibility(View.VISIBLE);
				} else {
					holder.ratingBar.setRating(product.getRating());
					holder.ratingBar.setVisibility(View.VISIBLE);
					
					// INVISIBLE rather than GONE keeps the count's space in the layout when there
					// is no count.
					if (product.getDownloadCount() <= 0) {
						holder.countText.setVisibility(View.INVISIBLE);
					} else {
						holder.countText.setText(countFormat.format(product.getDownloadCount()));
						holder.countText.setVisibility(View.VISIBLE);
					}
				}
				
				//选择图片的加载路径
				if(product.hasLocalImage() && !product.isDownloaded()){
					holder.imagePath = product.getImagePath();
				}else{
					holder.imagePath = product.getUrlBase()+product.getUrlSuffix();
				}
				// A null result shows the spinner until the listener delivers the loaded bitmap.
				holder.showImage(imageLoader.load(product.getImageUrl(), holder.imagePath, holder.loader), false);
			}
		}
		
		return convertView;
	}
}
