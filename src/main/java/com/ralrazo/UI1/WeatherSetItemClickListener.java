/*
 * Handles taps in the weather city grid. A repeat tap on the selected row opens add-city, and in
 * edit mode a tap opens the row's popup. Otherwise the tapped city is cleared and the screen
 * closes with a refresh requested.
 */
package com.ralrazo.UI1;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class WeatherSetItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final UIWeatherSetAty activity;
    WeatherSetItemClickListener(UIWeatherSetAty uiweatherSetAty)
    {
        super();
        activity = uiweatherSetAty;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        try
        {
            int oldPosition = activity.gridView.getSelectedItemPosition();
            // Tapping the already-selected row opens add-city, but only while the adapter reports
            // fewer than 30 cities.
            if(oldPosition != -1 && oldPosition == position)
            {
                if(activity.cityAdapter.getCityCount() < 30)
                    activity.showAddDialog();
            } else
            if(activity.editMode)
            {
                // Rows with fromGps 2, such as the placeholder AutoLocateRunnable adds, get a
                // toast instead of the popup.
                if(activity.cityList.get(position).getFromGps() == 2)
                    Toast.makeText(activity, "定位城市不能添加亲人！", Toast.LENGTH_SHORT).show();
                else
                {
                    activity.showPopup(view, position);
                    activity.cityAdapter.setSelectedIndex(position);
                    activity.scrollToPosition(position);
                }
            } else
            {
                // The static flag is set before clearCityAt and finish, so it is already true when
                // the screen closes.
                UIWeatherSetAty.shouldRefresh = true;
                activity.clearCityAt(position);
                activity.finish();
            }
        }
        catch(Exception e)
        {
            // Any failure, such as a position outside cityList, is printed and the tap is dropped.
            e.printStackTrace();
        }
    }
}
