/*
 * Supplies banner pages to the pager from the owning AdBannerView's AdPlaceInfo, and receives
 * image clicks from AdItemView as an IndexCallback. With more than one ad, getCount reports
 * Integer.MAX_VALUE so the pager can scroll without end. Every page position is folded to an item
 * index by taking it modulo the list size. Item views are cached in the owner's three-slot
 * itemViews array.
 */
package com.ralrazo.UI1.AD;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralrazo.CommData.AdItem;
import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.UI1.weather.view.card.adfilter.AdFilter;
import com.ralrazo.analytics.CalendarAnalytics;

import java.util.List;

public class AdPagerAdapter extends PagerAdapter implements IndexCallback{

	final AdBannerView owner;
	
	public AdPagerAdapter(AdBannerView context) {
		this.owner = context;
	}
	
	/**
	 * i is an item index, already folded. With src 1 it logs placeId_title. With src 2 it wraps
	 * the clicked item in a new AdPlaceInfo with the owner's begin and end times, filters it, and
	 * loads it with an id picked by owner.position 1, 2 or 3; other positions load nothing. In
	 * both cases itemClickListener is then notified. An empty list skips everything.
	 */
	@Override
	public void onIndex(int i) {
		if (owner.adPlaceInfo.adItemList.size() > 0) {
			AdItem item = owner.adPlaceInfo.adItemList.get(i);  
			switch (owner.adPlaceInfo.src) {
			case 1:
				CalendarAnalytics.trackEventWithLabel(owner.context, 460006,
						owner.adPlaceInfo.placeId + "_" + item.title);
				break;
			case 2:
				AdPlaceInfo placeInfo = new AdPlaceInfo();
				placeInfo.adItemList.add(item);
				placeInfo.beginTime = owner.adPlaceInfo.beginTime;
				placeInfo.endTime = owner.adPlaceInfo.endTime;
				AdFilter filter = new AdFilter();
				List<AdItem> strips = filter.filterValid(placeInfo.adItemList);
				if (strips != null && strips.size() > 0) {
					if (owner.position == 1) {
						filter.loadAds(owner.context, strips, 2, 490102);
					} else if (owner.position == 2) {
						filter.loadAds(owner.context, strips, 2, 490202);
					} else if (owner.position == 3) {
						filter.loadAds(owner.context, strips, 2, 490302);
					}
				}
				break;
			default:
				break;
			}
			if(owner.itemClickListener != null){
				owner.itemClickListener.onAdClicked();
			}
		}
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// For example, with 4 ads, page 10 becomes item 2 and slot 2. Clearing the slot makes
		// instantiateItem build a fresh view for it.
		position = position % owner.adPlaceInfo.adItemList.size();
		AdItemView item = owner.itemViews[position % 3];
		owner.itemViews[position % 3] = null;
		container.removeView((View) object);
	}
	@Override
	public int getCount() {
		if (owner.adPlaceInfo == null) {
			return 0;
		}
		// 多于一项时循环滚动
		if (owner.adPlaceInfo.adItemList.size() > 1) {
			return Integer.MAX_VALUE;
		}
		return owner.adPlaceInfo.adItemList.size();
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// For example, with 5 ads, page 7 becomes item 2. Items 0 and 3 share slot 0. addView runs
		// only when the view has no parent, so a cached view that is still attached is not added
		// twice.
		position %= owner.adPlaceInfo.adItemList.size();
		AdItemView item = owner.itemViews[position % 3];

		if (item == null) {
			item = new AdItemView(owner.context);
			item.setClickListener(this);
		}

		AdItem ai = owner.adPlaceInfo.adItemList.get(position);
		item.setLayoutStyle(owner.adPlaceInfo.style);
        
		item.bind(ai, position);

		if (item.getView().getParent() == null) {
			container.addView(item.getView());
		}
		return item.getView();
	}
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page's key object is its root view itself.
		return arg1 == arg0;
	}
	
}
