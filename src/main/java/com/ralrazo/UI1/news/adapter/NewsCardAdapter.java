/*
 * Binds NewsCardInfo items to list rows with two layouts: an image card for style 3 and a text
 * card with left and right bottom texts for style 4. On first use getView inflates the layout and
 * stores a view holder as its tag. On a recycled row it reads the holder back and binds the new
 * item into it, since the reused row still shows its previous item. Logo and ad images are loaded
 * through the shared ImageLoader with imageOptions, and any binding error is caught and printed.
 */
package com.ralrazo.UI1.news.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralrazo.UI1.R;
import com.ralrazo.UI1.news.bean.NewsCardInfo;

import java.util.ArrayList;

public class NewsCardAdapter extends BaseAdapter {
	LayoutInflater inflater = null;
	private ArrayList<NewsCardInfo> items = new ArrayList<NewsCardInfo>();
	Activity activity;
	/**
	 * Shared image options: one placeholder drawable for loading, empty URIs and failures, memory
	 * and disk caching, RGB_565 bitmaps and power-of-two downsampling when decoding.
	 */
	public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.news_image_default)
    .showImageForEmptyUri(R.drawable.news_image_default)
    .showImageOnFail(R.drawable.news_image_default)
    .cacheInMemory(true)
    .cacheOnDisk(true)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
    .build();

	public NewsCardAdapter(Activity context, ArrayList<NewsCardInfo> newsList) {
		activity = context;
		// Keeps the caller's list reference, so items the caller adds appear once
		// notifyDataSetChanged is called.
		items = newsList;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// An empty or null list yields null here instead of an index error.
		if (items == null || items.size() == 0)
			return null;
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns, here 0 and 1, for ListView's per-type
		// recycling.
		return 2;
	}

	// style 3 is the image card (type 0), style 4 the text card (type 1)
	@Override
	public int getItemViewType(int position) {
		return items.get(position).style - 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsCardInfo cardInfo = items.get(position);
		int viewType = getItemViewType(position);
		ImageViewHolder imageHolder = null;
		BottomViewHolder bottomHolder = null;
		// A fresh row gets the layout for its type and a holder as its tag; ListView only hands
		// back a recycled view of the same type, so the tag casts below match.
		if (convertView == null) {
			switch (viewType) {
			case 0:
				convertView = inflater.inflate(R.layout.news_card_3, null);
				imageHolder = new ImageViewHolder();
				imageHolder.textView = (TextView) convertView.findViewById(R.id.warning_header);
				imageHolder.logoView = (ImageView) convertView.findViewById(R.id.news_card_logo);
				imageHolder.adView = (ImageView) convertView.findViewById(R.id.news_card_ad_logo);
				convertView.setTag(imageHolder);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.news_card_4, null);
				bottomHolder = new BottomViewHolder();
				bottomHolder.titleView = (TextView) convertView.findViewById(R.id.warning_header);
				bottomHolder.leftView = (TextView) convertView.findViewById(R.id.news_card_bottom_left);
				bottomHolder.rightView = (TextView) convertView.findViewById(R.id.news_card_bottom_right);
				bottomHolder.logoView = (ImageView) convertView.findViewById(R.id.news_card_logo);
				bottomHolder.adView = (ImageView) convertView.findViewById(R.id.news_card_ad_logo);
				convertView.setTag(bottomHolder);
				break;
			}
		} else {
			switch (viewType) {
			case 0:
				imageHolder = (ImageViewHolder) convertView.getTag();
				break;
			case 1:
				bottomHolder = (BottomViewHolder) convertView.getTag();
				break;
			}
		}
		switch (viewType) {
		case 0:
			try {
				if (imageHolder.textView != null) {
					// Empty text hides the header so that a recycled row does not show its old
					// text.
					if (TextUtils.isEmpty(cardInfo.text)) {
						imageHolder.textView.setVisibility(View.GONE);
					} else {
						imageHolder.textView.setVisibility(View.VISIBLE);
						imageHolder.textView.setText(cardInfo.text);
					}
				}
				if (imageHolder.logoView != null && !TextUtils.isEmpty(cardInfo.logo)) {
					imageHolder.logoView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(cardInfo.logo, imageHolder.logoView, imageOptions);
				} else if (imageHolder.logoView != null) {
					imageHolder.logoView.setVisibility(View.GONE);
					// An empty URI makes the loader show the empty-URI placeholder, replacing any
					// image from the row's earlier item.
					ImageLoader.getInstance().displayImage("", imageHolder.logoView, imageOptions);
				}
				// Ad rows show the ad's logo; other rows reset the ad image and hide the ad view.
				if (cardInfo.ad != null && cardInfo.ad.logo != null) {
					Log.e("info.ad.logo", cardInfo.ad.logo);
					imageHolder.adView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(cardInfo.ad.logo, imageHolder.adView, imageOptions);
				}else{
					ImageLoader.getInstance().displayImage("", imageHolder.adView, imageOptions);
					imageHolder.adView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				if (!TextUtils.isEmpty(cardInfo.text)) {
					bottomHolder.titleView.setText(cardInfo.text);
				} else {
					// Cleared explicitly so a recycled row does not keep the previous title.
					bottomHolder.titleView.setText("");
				}
				if (cardInfo.bottom != null) {
					if (bottomHolder.leftView != null) {
						bottomHolder.leftView.setText(cardInfo.bottom.left);
					}
					// not ad
					if (cardInfo.ad == null) {
						if (bottomHolder.rightView != null) {
							bottomHolder.rightView.setText(cardInfo.bottom.right);
						}
					}
				}
				if(TextUtils.isEmpty(cardInfo.logo)){
					bottomHolder.logoView.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage("", bottomHolder.logoView, imageOptions);
				}else{
					bottomHolder.logoView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(cardInfo.logo, bottomHolder.logoView, imageOptions);
				}
				if (cardInfo.ad != null && cardInfo.ad.logo != null) {
					bottomHolder.rightView.setText("");
					bottomHolder.adView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(cardInfo.ad.logo, bottomHolder.adView,
							imageOptions);
				} else {
					bottomHolder.adView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

}
