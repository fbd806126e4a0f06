/*
 * Opens the action of a tapped news item and records an analytics event labelled with the item's
 * stat label.
 */
package com.ralrazo.UI1.information;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.analytics.CalendarAnalytics;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final DetailHandler holder;
    
    NewsItemClickListener(DetailHandler detailHandler) {
	this.holder = detailHandler;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postion,
	    long id) {

	// The click position indexes newsList directly, matching the list the adapter shows.
	String act = holder.pager.newsList.get(postion).act;
	String label = holder.pager.newsList.get(postion).stat.label;
	CalendarAnalytics.trackEventWithLabel(view.getContext(), 470001, label);

	Intent intent = ActionUrlRouter.createIntentForUrl(view.getContext(), act);
	// A null intent from the router means the tap only records the event.
	if (intent != null) {
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    holder.pager.activity.startActivity(intent);
	}
    }
}
