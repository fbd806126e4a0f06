/*
 * Fetches weather warnings for the activity's warning URL on a background thread, then shows them
 * in a pager, or a failure image and text. onPreExecute hides the pager and arrows, starts the
 * loading animation and creates the WarningFetcher before doInBackground uses it. The fetched list
 * is handed to the activity and its adapter as the same instance.
 */
package com.ralrazo.UI1;

import android.os.AsyncTask;
import android.view.View;

import com.ralrazo.CommData.WarningInfo;
import com.ralrazo.UI1.weather.WarningFetcher;

import java.util.ArrayList;

/**
 * Raw AsyncTask: it takes no params, and the result is boxed as an Integer.
 */
class WarningLoadTask
    extends AsyncTask
{

    WarningLoadTask(UIWarningDetailAty uiwarningdetailaty)
    {
        
        super();
        warnings = new ArrayList<WarningInfo>();
        activity = uiwarningdetailaty;
    }

    protected Integer loadWarnings(Void avoid[])
    {
        // fetchWarnings fills warnings and returns a code; only 1 counts as success.
        return Integer.valueOf(loader.fetchWarnings(activity.warningUrl, warnings));
    }

    protected void showWarnings(Integer ret)
    {
        super.onPostExecute(ret);
        activity.loadingImage.clearAnimation();
        // The animation is cleared on both paths, and on failure the loading view stays up with
        // the fail image and text.
        if(ret.intValue() == 1)
        {
            activity.loadingImage.setVisibility(View.GONE);
            activity.findViewById(R.id.warning_loading).setVisibility(View.GONE);
            activity.viewPager.setVisibility(View.VISIBLE);
            activity.leftArrow.setVisibility(View.VISIBLE);
            activity.rightArrow.setVisibility(View.VISIBLE);
            activity.warningList = warnings;
            activity.pagerAdapter.setWarnings(activity.warningList);
            activity.pagerAdapter.notifyDataSetChanged();
            activity.viewPager.setCurrentItem(0);
            activity.viewPager.invalidate();
            // Page 0 is shown, so the left arrow is always hidden. The right arrow shows only with
            // two or more pages: 3 warnings show it, while 1 hides both.
            if(activity.pagerAdapter.getCount() > 1)
            {
                activity.leftArrow.setVisibility(View.INVISIBLE);
                activity.rightArrow.setVisibility(View.VISIBLE);
            } else
            {
                activity.leftArrow.setVisibility(View.INVISIBLE);
                activity.rightArrow.setVisibility(View.INVISIBLE);
            }
        } else
        {
            activity.loadingImage.setImageResource(R.drawable.warning_load_fail);
            activity.loadingText.setText(R.string.warning_load_fail);
        }
    }

    @Override
    protected void onPreExecute()
    {
        activity.viewPager.setVisibility(View.GONE);
        activity.leftArrow.setVisibility(View.GONE);
        activity.rightArrow.setVisibility(View.GONE);
        activity.findViewById(R.id.warning_loading).setVisibility(View.VISIBLE);
        activity.loadingImage.startAnimation(activity.loadingAnimation);
        activity.loadingText.setText(R.string.warning_loading);
        // Created here on the UI thread because doInBackground reads it.
        loader = new WarningFetcher(activity);
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return loadWarnings(null);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        showWarnings((Integer)obj);
    }

    WarningFetcher loader;
    ArrayList<WarningInfo> warnings;
    final UIWarningDetailAty activity;
}
