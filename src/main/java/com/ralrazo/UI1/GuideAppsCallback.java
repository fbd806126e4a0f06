/*
 * Receives the guide's app list request result, turns the JSON into GuideAppItems with Gson and
 * hands the processed items to the guide panel.
 */
package com.ralrazo.UI1;

import com.ralrazo.CommData.GuideAppItems;
import com.google.gson.Gson;
import com.nd.calendar.request.ResultCallback;

import org.json.JSONObject;

class GuideAppsCallback
    implements ResultCallback
{

    GuideAppsCallback(UINewGuide uinewguide)
    {
        
        super();
        guide = uinewguide;
    }

    @Override
    public void onResult(boolean blOk, JSONObject jObj)
    {
         try
         {
             // blOk is not checked; only a non-null body is parsed.
             if(jObj != null && jObj.toString() != null)
             {
                 Gson gson = new Gson();
                 GuideAppItems guideGoods = gson.fromJson(jObj.toString(), GuideAppItems.class);
                 if(guideGoods != null)
                     guide.appItems = guide.process(guideGoods.items);
             }
             // Runs even when nothing was parsed, so the panel then shows whatever appItems
             // already held.
             guide.appPanel.setItems(guide.appItems);
         }
         catch(Exception exception)
             {
             exception.printStackTrace();
         }
    }

    final UINewGuide guide;
}
