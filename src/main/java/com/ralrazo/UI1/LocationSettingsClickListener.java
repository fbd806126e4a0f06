/*
 * Handles the button of the location prompt that opens the system location settings.
 */
package com.ralrazo.UI1;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsClickListener
    implements android.content.DialogInterface.OnClickListener
{

    LocationSettingsClickListener(UIWeatherSetAty uiweatherSetAty)
    {
        
        super();
        activity = uiweatherSetAty;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            // A device with no screen for this settings action throws here; the error is printed
            // and the dialog still closes.
            activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Cleared on both paths so the prompt can appear again.
        activity.gpsAlertShown = false;
        dialog.cancel();
    }

    final UIWeatherSetAty activity;
}
