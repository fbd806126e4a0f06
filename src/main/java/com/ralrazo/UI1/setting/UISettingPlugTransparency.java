/*
 * Edits the transparency of three widgets (weather, calendar, yunshi) with seek bars backed by the
 * widget_alpha preferences. Each time a drag ends, that bar's progress is saved and the bar is
 * marked changed. onPause then sends one WidgetHelper alpha broadcast per changed bar and clears
 * its flag, and onResume clears all three flags. A value saved while the screen is open therefore
 * reaches the widgets once, when the screen leaves the foreground. onCreate must load stored
 * values before initViews, which copies them into the bars.
 */
package com.ralrazo.UI1.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.SeekBar;

import com.ralrazo.UI1.R;
import com.ralrazo.Widget.WidgetHelper;
import com.nd.calendar.almanac2.CalendarUtils;
import android.content.Context;

public class UISettingPlugTransparency extends com.ralrazo.UIBase.UIBaseAty
	implements android.widget.SeekBar.OnSeekBarChangeListener
{

    public UISettingPlugTransparency()
    {
        weatherTag = "weather_seekbar";
        calendarTag = "calendar_seekbar";
        yunshiTag = "yunshi_seekbar";
        weatherChanged = false;
        calendarChanged = false;
        yunshiChanged = false;
        grayTextColor = 0xff666666;
    }

    /**
     * Defaults are 50 for weather and 63 for calendar and yunshi, matching the defaults in
     * applyChangedAlpha.
     */
    private void loadAlpha()
    {
        prefs = getSharedPreferences("widget_alpha", Context.MODE_PRIVATE);
        weatherAlpha = prefs.getInt("alpha_weather", 50);
        calendarAlpha = prefs.getInt("alpha_calendar", 63);
        yunshiAlpha = prefs.getInt("alpha_yunshi", 63);
    }

    /**
     * All three bars share one listener, and onStopTrackingTouch tells them apart by these tags.
     * The strings must match the ones compared there.
     */
    private void setSeekBarTags()
    {
        weatherSeekBar.setTag("weather_seekbar");
        calendarSeekBar.setTag("calendar_seekbar");
        yunshiSeekBar.setTag("yunshi_seekbar");
    }

    private void bindSeekBarListeners()
    {
        weatherSeekBar.setOnSeekBarChangeListener(this);
        calendarSeekBar.setOnSeekBarChangeListener(this);
        yunshiSeekBar.setOnSeekBarChangeListener(this);
    }

    private void initViews()
    {
        saveButton = (Button)findViewById(R.id.plug_transparency_save);
        weatherSeekBar = (TextMoveSeekBar)findViewById(R.id.plug_transparency_weather);
        calendarSeekBar = (TextMoveSeekBar)findViewById(R.id.plug_transparency_calendar);
        yunshiSeekBar = (TextMoveSeekBar)findViewById(R.id.plug_transparency_yunshi);
        weatherSeekBar.setTextColor(0xff666666);
        calendarSeekBar.setTextColor(0xff666666);
        yunshiSeekBar.setTextColor(0xff666666);
        // Horizontal padding is 20 dp converted for the device, while the top value 50 is passed
        // without conversion.
        weatherSeekBar.setTextPadding(CalendarUtils.dpToPxForContext(this, 20F), 50, CalendarUtils.dpToPxForContext(this, 20F), 0);
        calendarSeekBar.setTextPadding(CalendarUtils.dpToPxForContext(this, 20F), 50, CalendarUtils.dpToPxForContext(this, 20F), 0);
        yunshiSeekBar.setTextPadding(CalendarUtils.dpToPxForContext(this, 20F), 50, CalendarUtils.dpToPxForContext(this, 20F), 0);
        weatherSeekBar.setTextSize(22);
        calendarSeekBar.setTextSize(22);
        yunshiSeekBar.setTextSize(22);
        weatherSeekBar.setProgress(weatherAlpha);
        calendarSeekBar.setProgress(calendarAlpha);
        yunshiSeekBar.setProgress(yunshiAlpha);
    }

    /**
     * Reads each value back from prefs rather than from the bar, so the broadcast carries what was
     * committed. The second argument to sendAlphaBroadcast differs per widget and must stay paired
     * with its key.
     */
    private void applyChangedAlpha()
    {
        if(weatherChanged)
        {
            WidgetHelper.sendAlphaBroadcast(this, 14, prefs.getInt("alpha_weather", 50));
            weatherChanged = false;
        }
        if(calendarChanged)
        {
            WidgetHelper.sendAlphaBroadcast(this, 12, prefs.getInt("alpha_calendar", 63));
            calendarChanged = false;
        }
        if(yunshiChanged)
        {
            WidgetHelper.sendAlphaBroadcast(this, 13, prefs.getInt("alpha_yunshi", 63));
            yunshiChanged = false;
        }
    }

    private void resetChangedFlags()
    {
        weatherChanged = false;
        calendarChanged = false;
        yunshiChanged = false;
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_plug_transparency_aty);
        loadAlpha();
        initViews();
        bindSeekBarListeners();
        setSeekBarTags();
        saveButton.setOnClickListener(new PlugTransparencyFinishListener(this));
    }

    protected void onPause()
    {
        super.onPause();
        applyChangedAlpha();
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
    }

    protected void onResume()
    {
        super.onResume();
        // Clears flags left from an earlier visit. After a pause they are already false, because
        // applyChangedAlpha resets each flag it sends.
        resetChangedFlags();
    }

    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    /**
     * Saves only on release rather than on every progress step, so one drag gives one commit. A
     * bar with no tag makes getTag() return null and throws here. A tag matching none of the three
     * is ignored.
     */
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        String tag = seekBar.getTag().toString();
        int progress = seekBar.getProgress();
        if(tag.equals("weather_seekbar"))
        {
            prefs.edit().putInt("alpha_weather", progress).commit();
            weatherChanged = true;
        } else
        if(tag.equals("calendar_seekbar"))
        {
            prefs.edit().putInt("alpha_calendar", progress).commit();
            calendarChanged = true;
        } else
        if(tag.equals("yunshi_seekbar"))
        {
            prefs.edit().putInt("alpha_yunshi", progress).commit();
            yunshiChanged = true;
        }
    }

    private Button saveButton;
    private int weatherAlpha;
    private int calendarAlpha;
    private int yunshiAlpha;
    private TextMoveSeekBar weatherSeekBar;
    private TextMoveSeekBar calendarSeekBar;
    private TextMoveSeekBar yunshiSeekBar;
    private SharedPreferences prefs;
    private final String weatherTag;
    private final String calendarTag;
    private final String yunshiTag;
    private boolean weatherChanged;
    private boolean calendarChanged;
    private boolean yunshiChanged;
    private final int grayTextColor;
}
