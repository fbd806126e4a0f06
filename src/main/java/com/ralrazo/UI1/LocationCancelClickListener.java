/*
 * Handles the cancel button of the location prompt in the weather settings screen.
 */
package com.ralrazo.UI1;

import android.content.DialogInterface;
import android.widget.Toast;

class LocationCancelClickListener
    implements android.content.DialogInterface.OnClickListener
{

    LocationCancelClickListener(UIWeatherSetAty uiweatherSetAty)
    {
        
        super();
        activity = uiweatherSetAty;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Clearing gpsAlertShown lets the prompt be shown again later; the user then gets a long
        // failure toast.
        activity.gpsAlertShown = false;
        dialog.cancel();
        Toast.makeText(activity, "获取定位信息失败", Toast.LENGTH_LONG).show();
    }

    final UIWeatherSetAty activity;
}
