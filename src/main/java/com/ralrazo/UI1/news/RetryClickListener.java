/*
 * Retries loading when the no-network view is tapped, making that view unfocusable and then
 * calling startLoading.
 */
package com.ralrazo.UI1.news;

import android.view.View;

class RetryClickListener implements View.OnClickListener{  
    NewsListActivity activity;  
    RetryClickListener(NewsListActivity activity) {  
        this.activity = activity;  
    }  
    @Override
    public void onClick(View v) {     
    	activity.emptyView.setFocusable(false);
    	activity.startLoading();
    }  
}
