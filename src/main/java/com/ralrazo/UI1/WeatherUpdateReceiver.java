/*
 * Forwards weather update broadcasts to the settings activity as an id and state pair.
 */
package com.ralrazo.UI1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WeatherUpdateReceiver extends BroadcastReceiver{

    final UIWeatherSetAty activity;
    WeatherUpdateReceiver(UIWeatherSetAty uiweatherSetAty)
    {
        super();
        activity = uiweatherSetAty;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            // A null action throws inside the try and is only printed.
            if(intent.getAction().equals("com.ralrazo.action.UPDATE_WEATHER"))
            {
                int id = intent.getIntExtra("id", 0);
                // The id defaults to 0, so broadcasts without a positive id are ignored; state
                // also defaults to 0.
                if(id > 0)
                {
                    int state = intent.getIntExtra("state", 0);
                    activity.updateState(id, state);
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
}
