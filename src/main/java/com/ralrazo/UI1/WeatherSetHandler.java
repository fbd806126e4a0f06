package com.ralrazo.UI1;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Codes: 1 and 2 redraw the list, 3 deletes the city at arg1, 4 moves the city from arg1 to
 * arg2 (the list adapter's delete and move messages), 5 swaps the back/edit views and the finish view.
 */
class WeatherSetHandler extends Handler {

    final UIWeatherSetAty activity;


    WeatherSetHandler(UIWeatherSetAty uiweatherSetAty)
    {
       super();
       activity = uiweatherSetAty;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        case 1:
            activity.cityAdapter.notifyDataSetChanged();
            break;

        case 3:
            activity.deleteCity(msg.arg1);
            break;

        case 4:
            activity.moveCity(msg.arg1, msg.arg2);
            break;

        case 2:
            // If this handler runs on the UI thread, runOnUiThread executes at once, so this acts
            // like case 1.
            activity.runOnUiThread(new WeatherSetRefreshRunnable(this));
            break;
        case 5:
            // While editing or adding family, only the finish view is shown.
            if (activity.gridView.isEditing() || activity.editMode) {
                activity.refreshButton.setVisibility(View.GONE);
                activity.editButton.setVisibility(View.GONE);
                activity.doneButton.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.weather_set_family_bar).setVisibility(View.GONE);
            } else {
                activity.refreshButton.setVisibility(View.VISIBLE);
                activity.editButton.setVisibility(View.VISIBLE);
                activity.doneButton.setVisibility(View.GONE);
                activity.findViewById(R.id.weather_set_family_bar).setVisibility(View.VISIBLE);
            }
            break;
        }
    }
}
