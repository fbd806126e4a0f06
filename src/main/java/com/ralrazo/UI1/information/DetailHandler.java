/*
 * Runs when the pager becomes visible: message 0 loads the pager's detail bean from its arguments,
 * attaches the news adapter and list listeners, then fills the list through refreshList; other
 * messages are ignored.
 */
package com.ralrazo.UI1.information;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralrazo.UI1.information.bean.DetailBean;
import com.ralrazo.UI1.news.adapter.NewsCardAdapter;

class DetailHandler extends Handler {
    final InformationDetailPager pager;
   
    DetailHandler(InformationDetailPager informationDetailPager) {
	this.pager = informationDetailPager;
    }
    
    @Override
    public void handleMessage(Message msg) {
	switch (msg.what) {
	case 0:

	    pager.detailBean = (DetailBean) pager.getArguments().getSerializable("bean");

	    pager.emptyView.setVisibility(View.GONE);
	    // The adapter is created once and reused, so later visibility changes rebind the same
	    // newsList.
	    if (pager.adapter == null) {
		pager.adapter = new NewsCardAdapter(pager.activity, pager.newsList);
	    }
	    pager.contentList.setAdapter(pager.adapter);
	    pager.contentList.setOnItemClickListener(new NewsItemClickListener(this));
	    pager.listView.setOnRefreshListener(new PullRefreshListener(this));
	    
	    pager.refreshList();
	    break;
	default:
	    break;
	}
    }
}
