/*
 * Turns the notification-bar weather display on or off and shows which text color is selected.
 * onResume reads show_notity_weather and passes it to setWeatherEnabled. That method stores the
 * value, resizes the bar row and shows or hides the preview and color rows. The color label is
 * found by looking up the stored notify_weather_color in UISettingNotificationColorAty.colorValues
 * and reading the same index from colorNames. Unlike the other setting screens, this class extends
 * Activity directly.
 */
package com.ralrazo.UI1.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.UI1.R;
import com.ralrazo.Widget.WidgetUtils;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;

public class UISettingNotifyBarWeather extends Activity
{

    public UISettingNotifyBarWeather()
    {
        settingsManager = null;
        weatherEnabled = false;
    }

    /**
     * Writes, commits and calls WidgetUtils.notifyWidgetChange on every call, including the one
     * from onResume that only reapplies the stored state. Enabled sets the bar height to 117 dp
     * and shows both extra rows. Disabled sets it to 58 dp and hides them with GONE, which also
     * frees their space.
     */
    final void setWeatherEnabled(boolean enabled)
    {
        weatherEnabled = enabled;
        settingsManager.putBoolean("show_notity_weather", weatherEnabled);
        settingsManager.commit();
        if(weatherEnabled)
        {
            android.view.ViewGroup.LayoutParams barlayoutParams = barLayout.getLayoutParams();
            if(barlayoutParams != null)
                barlayoutParams.height = CalendarUtils.dpToPx(117F);
            switchImage.setImageResource(R.drawable.setting_switch_on);
            previewLayoutRow.setVisibility(View.VISIBLE);
            textPickerEntry.setVisibility(View.VISIBLE);
        } else
        {
            android.view.ViewGroup.LayoutParams barlayoutParams = barLayout.getLayoutParams();
            if(barlayoutParams != null)
                barlayoutParams.height = CalendarUtils.dpToPx(58F);
            switchImage.setImageResource(R.drawable.setting_switch_off);
            previewLayoutRow.setVisibility(View.GONE);
            textPickerEntry.setVisibility(View.GONE);
        }
        WidgetUtils.notifyWidgetChange(this);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_notify_bar_weather);
        settingsManager = ConfigHelper.getInstance(this);
        previewLayoutRow = findViewById(R.id.notify_bar_weather_preview);
        barLayout = (LinearLayout)findViewById(R.id.notify_bar_weather_bar);
        weatherBarToggle = findViewById(R.id.notify_bar_weather_back);
        weatherBarToggle.setOnClickListener(new WeatherBarFinishListener(this));
        colorPickerEntry = findViewById(R.id.notify_bar_weather_row);
        colorPickerEntry.setOnClickListener(new WeatherBarToggleListener(this));
        switchImage = (ImageView)findViewById(R.id.notify_bar_weather_switch);
        switchImage.setOnClickListener(new WeatherBarCheckListener(this));
        textPickerEntry = findViewById(R.id.notify_bar_weather_color_row);
        textPickerEntry.setOnClickListener(new OpenNotificationColorListener(this));
        colorText = (TextView)findViewById(R.id.notify_bar_weather_color);
    }

    protected void onResume()
    {
        super.onResume();
        // Default false, the same default UISettingAty uses when it shows the status label.
        weatherEnabled = settingsManager.getBoolean("show_notity_weather", false);
        setWeatherEnabled(weatherEnabled);
        int color = settingsManager.getInt("notify_weather_color", 0x270f);
        // Assumes the stored color is in colorValues: otherwise indexOf returns -1 and get(-1)
        // throws IndexOutOfBoundsException.
        colorText.setText((CharSequence)UISettingNotificationColorAty.colorNames.get(UISettingNotificationColorAty.colorValues.indexOf(Integer.valueOf(color))));
    }

    private LinearLayout barLayout;
    private ImageView switchImage;
    private View previewLayoutRow;
    private View colorPickerEntry;
    private View textPickerEntry;
    private View weatherBarToggle;
    private TextView colorText;
    private ConfigHelper settingsManager;
    boolean weatherEnabled;
}
