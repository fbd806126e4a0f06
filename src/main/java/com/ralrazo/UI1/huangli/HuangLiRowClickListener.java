/*
 * Handles taps on almanac grid cells. For non-virtual items it opens UIHLiYiJiAty with the
 * holder's context and the day stored by HuangLiGridHolder.setData, then logs an analytics event
 * labelled with the item title; virtual items open nothing.
 */
package com.ralrazo.UI1.huangli;

import android.view.View;

import com.ralrazo.CommData.HuangLiInfo;
import com.ralrazo.analytics.CalendarAnalytics;

class HuangLiRowClickListener implements View.OnClickListener {

	final HuangLiItemAdapter adapter;
	
    private final HuangLiInfo info;

    HuangLiRowClickListener(HuangLiItemAdapter adapter, HuangLiInfo data) {
    	this.adapter = adapter;
        this.info = data;
    }

    @Override
    public void onClick(View view) {
        if (info.getIsVirtual()) {
        	info.getIsUseful();
        } else  {
        	UIHLiYiJiAty.launch(adapter.holder.context,
        			0, info, adapter.holder.date);
        	
        	CalendarAnalytics.trackEventWithLabel(adapter.holder.context, 160210, info.getTitle());
        }
    }
}
