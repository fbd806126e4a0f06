/*
 * Builds a share link for the warning on the current pager page and opens the share popup, giving
 * it a bitmap provider for that page.
 */
package com.ralrazo.UI1;

import android.text.TextUtils;
import android.view.View;

import com.ralrazo.CommData.WarningInfo;
import com.nd.android.snsshare.SharePopupWindow;
import com.nd.calendar.request.RequestUrl;

import java.net.URLEncoder;

class WarningShareClickListener
    implements android.view.View.OnClickListener
{

    WarningShareClickListener(UIWarningDetailAty uiwarningdetailaty)
    {
        
        super();
        activity = uiwarningdetailaty;
    }

    @Override
    public void onClick(View v)
    {
        String shortUrl = activity.warningUrl;
        // Nothing happens unless the list has an entry at the current page.
        if(activity.warningList != null && activity.viewPager != null && activity.warningList.size() > activity.viewPager.getCurrentItem())
        {
            WarningInfo info = activity.warningList.get(activity.viewPager.getCurrentItem());
            
            // With no warning URL, the link is built from the activity's city code and URL-encoded
            // city name; if encoding fails, the cityName part is left out.
            if(TextUtils.isEmpty(shortUrl))
            {

                shortUrl = (new StringBuilder("http://weather.example/api/?act=116&city=")).append(activity.cityCode).append("&shareType=2").toString();
                try
                {
                    shortUrl = (new StringBuilder(String.valueOf(shortUrl))).append("&cityName=").append(URLEncoder.encode(activity.cityName, "UTF-8")).toString();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            } else
            {
                try
                {
                    RequestUrl req = new RequestUrl(activity.warningUrl);
                    // Copies city and cityName from the warning URL; if this throws, shortUrl
                    // stays the warning URL itself.
                    shortUrl = (new StringBuilder("http://weather.example/api/?act=116&city=")).append(req.getParam("city")).append("&cityName=").append(req.getParam("cityName")).append("&shareType=2").toString();
                }
                catch(Exception exception)
                {
                }
            } 
            // The current warning's hash is appended in every case.
            String shareURL = (new StringBuilder(String.valueOf(shortUrl))).append("&hash=").append(info.getHashString()).toString();
            // The adapter is asked for the view at the page number modulo 3, so page 4 gives 1.
            View socreenView = activity.pagerAdapter.getView(activity.viewPager.getCurrentItem() % 3);
            SharePopupWindow window = SharePopupWindow.showForTarget(v, shareURL);
            // The provider is only attached when a popup was shown.
            if(window != null)
                window.shareCallback = new WarningShareBitmapProvider(this, socreenView);
        }
    }

    final UIWarningDetailAty activity;
}
