/*
 * Opens the target of a tapped news card: it records an analytics event labelled with the card's
 * stat label, then asks ActionUrlRouter for an intent for the card's act URL and starts it in a
 * new task.
 */
package com.ralrazo.UI1.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.analytics.CalendarAnalytics;

//item click listener
class NewsItemClickListener implements AdapterView.OnItemClickListener {
	NewsListActivity activity;
	NewsItemClickListener(NewsListActivity activity) {
		this.activity = activity;
	}	
	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		String weburl = activity.newsList.get(i).act;  
		String label = activity.newsList.get(i).stat.label;
		//log
		CalendarAnalytics.trackEventWithLabel(
				view.getContext(),
				470001,
				label);
		Intent in = ActionUrlRouter.createIntentForUrl(view.getContext(), weburl);
		// A URL the router cannot map yields null, and the tap then does nothing more.
		if (in != null) {
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(in);
        }
	}
}
