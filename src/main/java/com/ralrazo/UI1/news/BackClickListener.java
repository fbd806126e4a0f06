/*
 * Closes the news list screen when the back control is tapped, by finishing the activity it holds.
 */
package com.ralrazo.UI1.news;

import android.view.View;

class BackClickListener implements View.OnClickListener{  
    NewsListActivity activity;  
    BackClickListener(NewsListActivity activity) {  
        this.activity = activity;  
    }  
    @Override
    public void onClick(View v) {     
        activity.finish();  
    }  
}
