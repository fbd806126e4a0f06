/*
 * Fetches ads for one query on a background thread and shows the matching ones in the activity's
 * two ad containers. The constructor keeps the tag, item id, category id and title. doInBackground
 * runs fetchAds, which sends these values, the city and the activity's date as URL parameters,
 * parses the returned ads and loads their stored close times. onPostExecute then hands the list to
 * showAds on the UI thread.
 */
package com.ralrazo.UI1.huangli;

import android.net.Uri;
import android.os.AsyncTask;

import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.AD.AdManager;
import com.ralrazo.UI1.CalendarHelper;
import com.nd.calendar.request.HttpExecutorFactory;
import com.nd.calendar.request.RequestUrl;
import com.nd.calendar.request.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdLoadTask extends AsyncTask {
    final UIHLiYiJiAty activity;
    /**
     * These query values are sent as URL parameters. Each goes through Uri.encode, so a title
     * holding spaces or an ampersand stays a single parameter.
     */
    String cateId;
    String itemId;
    String tag;
    String title;

	public AdLoadTask(UIHLiYiJiAty uihliyijiaty, String tagValue, String itemIdValue, String cateIdValue, String titleValue)
	{
        super();
        activity = uihliyijiaty;
        cateId = cateIdValue;
        itemId = itemIdValue;
        tag = tagValue;
        title = titleValue;
	}

	protected List<AdPlaceInfo> fetchAds(String params[])
    {
        ArrayList<AdPlaceInfo> list = new ArrayList<AdPlaceInfo>();
        String city = CalendarHelper.getCityNameOrDefault(activity);
        // The format asks for a zero-padded four-digit year and a two-digit month and day, joined
        // by hyphens.
        String dateText = activity.date.getDateTime("%04d-%02d-%02d");
        String url = (new StringBuilder()).append("http://weather.example/api/?act=303&city=").append(Uri.encode(city)).append("&tag=").append(Uri.encode(tag)).append("&id=").append(Uri.encode(itemId)).append("&date=").append(Uri.encode(dateText)).append("&cateId=").append(Uri.encode(cateId)).append("&title=").append(Uri.encode(title)).toString();
        RequestUrl httprequest2 = new RequestUrl(url);
        NetworkUtil.prepare(httprequest2);
        NetworkUtil networkutil = HttpExecutorFactory.create(activity);
        StringBuffer stringbuffer = new StringBuffer();
        // The loop body runs once, because both paths end in break; the first break lets a failed
        // request leave early.
        do
        {
            // A failed request returns the empty list, so showAds draws nothing.
            if(networkutil.request(httprequest2.toString(), stringbuffer) != NetworkUtil.RESULT_SUCCESS)
                break;
            String response = stringbuffer.toString();
            try
            {
                // The response must be an object with an "ads" array. On a parse error, the
                // entries added so far are returned without their close times.
                JSONArray jsonarray = (new JSONObject(response)).getJSONArray("ads");
                for(int i = 0; i < jsonarray.length(); i++)
                {
                    AdPlaceInfo adplaceinfo = new AdPlaceInfo();
                    adplaceinfo.setJson(jsonarray.getJSONObject(i));
                    list.add(adplaceinfo);
                }

                // The close times are read only after the whole array has parsed.
                WeatherBackgroundManager.getInstance(activity).getAlarmStore().loadAdCloseTimes(list);
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
            break;
        } while(true);
        return list;
    }

	protected void showAds(List<AdPlaceInfo> list)
    {
        if(list.size() != 0)
        {
            for(AdPlaceInfo adplaceinfo : list)
            {
                // Place 221 goes to the first container and place 222 to the second. Suppressed
                // entries and any other place id are skipped. Each entry needs a non-null placeId.
                // Several entries with the same id each call showAd, in list order.
                if(adplaceinfo.placeId.equals("221") && !AdManager.isSuppressed(adplaceinfo))
                {
                    activity.showAd(activity.firstAdContainer, "221", adplaceinfo);
                    continue;
                }
                if(adplaceinfo.placeId.equals("222") && !AdManager.isSuppressed(adplaceinfo))
                {
                    activity.showAd(activity.secondAdContainer, "222", adplaceinfo);
                }
            }
        }
    }

	protected Object doInBackground(Object aobj[])
    {
        // execute() passes an empty Object[], which is no String[]; fetchAds reads no parameters.
        return fetchAds(null);
    }

	protected void onPostExecute(Object obj)
    {
        // The cast holds because doInBackground returns the list from fetchAds, which is never
        // null.
        showAds((List)obj);
    }

}
