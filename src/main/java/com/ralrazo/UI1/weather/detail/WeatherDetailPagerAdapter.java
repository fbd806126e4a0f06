/*
 * Supplies one WeatherDetailPager per bean, and one two-line tab (date name over date) per bean
 * for the tab strip. setData replaces the list, records the first bean flagged selected, and
 * notifies the indicator. Each new fragment gets its bean in its arguments under "bean", plus the
 * shared label, the context and a PageDataSaver for its position.
 */
package com.ralrazo.UI1.weather.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WeatherDetailPagerAdapter extends IndicatorFragmentPagerAdapter {

	/**
	 * Index of the first selected bean; it is 0 before any data and keeps its previous value when
	 * a new list has no selected bean.
	 */
	private int mSelectedPosition;
	
	public TextView _tv_date = null;
	public  Context _ctx = null;

	List<WeatherDetailBean> mPageData;

	/**
	 * Starts with an empty list, so getCount is 0 until setData.
	 */
	public WeatherDetailPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
		mPageData = new ArrayList<WeatherDetailBean>();
	}

	@Override
	public int getCount() {
		return mPageData.size();
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		WeatherDetailPager pager = new WeatherDetailPager();
		
		pager._tv_date = _tv_date;
		pager._ctx = _ctx;
		_tv_date.setAlpha(255);
		Bundle args = new Bundle();
		args.putSerializable("bean", mPageData.get(position));
		pager.setArguments(args);
		pager.setOnGetDataLister(new PageDataSaver(this, position));
		return pager;
	}

	public int getSelectedPosition() {
		return mSelectedPosition;
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {
		// A given convertView is reused, and only its texts and padding are reset.
		if (convertView == null) {
			convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.tab_top, container, false);
		}
		WeatherDetailBean bean = mPageData.get(position);
		TextView textView = (TextView) convertView.findViewById(R.id.date_name);
		textView.setText(bean.dateName);
		// Padding is in pixels: 23 px on the left and right.
		textView.setPadding(23, 0, 23, 0);
		
		TextView textView1 = (TextView) convertView.findViewById(R.id.date);
		textView1.setText(bean.date);
		textView1.setPadding(23, 0, 23, 0);
		return convertView;
	}

	/**
	 * A null list is ignored and the current pages stay. The list is stored by reference, so
	 * DetailDataCallback's next clear and refill of entity.items changes it too.
	 */
	public void setData(List<WeatherDetailBean> items) {
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				// Assumes non-null elements; example: selected flags false, true, true give
				// position 1.
				if (items.get(i).selected) {
					mSelectedPosition = i;
					break;
				}
			}
			mPageData = items;
			this.notifyDataSetChanged();
		}

	}
	
	/**
	 * Bounds-checked lookup; an out-of-range position gives null, which do_data_describe treats as
	 * having no description.
	 */
	public WeatherDetailBean get_data(int position){
		if(position>=0 && position<mPageData.size()){
			return mPageData.get(position);
		} else {
			return null;
		}
	}

}
