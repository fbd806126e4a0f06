/*
 * Shows four on/off notification switches (warning, weather, family, jieqi) stored as booleans in
 * ConfigHelper. initViews binds each switch image to its own listener class. onResume copies the
 * stored values into both the images and the matching boolean fields. onPause starts a new
 * NotifySettingTask every time the screen leaves the foreground. settingsManager is obtained in
 * initViews, which onCreate runs before any onResume.
 */
package com.ralrazo.UI1.setting;

import android.os.Bundle;
import android.widget.ImageView;

import com.nd.calendar.core.ConfigHelper;
import com.ralrazo.UI1.R;

public class UISettingNotificationMgrAty extends com.ralrazo.UIBase.UIBaseAty
{

    /**
     * The flags start false, but onResume overwrites all four before the user can interact.
     */
    public UISettingNotificationMgrAty()
    {
        warningOn = false;
        weatherOn = false;
        familyOn = false;
        jieqiOn = false;
        settingsManager = null;
    }

    private void initViews()
    {
        controller.isViewVisible(findViewById(R.id.setting_calendar_title), getWindowManager().getDefaultDisplay());
        settingsManager = ConfigHelper.getInstance(this);
        warningSwitch = (ImageView)findViewById(R.id.setting_notify_warning_switch);
        warningSwitch.setOnClickListener(new WarningNotifyClickListener(this));
        weatherSwitch = (ImageView)findViewById(R.id.setting_notify_weather_switch);
        weatherSwitch.setOnClickListener(new WeatherNotifyClickListener(this));
        familySwitch = (ImageView)findViewById(R.id.setting_notify_family_switch);
        familySwitch.setOnClickListener(new FamilyNotifyClickListener(this));
        jieqiSwitch = (ImageView)findViewById(R.id.setting_notify_jieqi_switch);
        jieqiSwitch.setOnClickListener(new JieqiNotifyClickListener(this));
        findViewById(R.id.setting_calendar_back).setOnClickListener(new NotificationMgrFinishListener(this));
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_setting_notification_mgr);
        initViews();
        notifyMessage("SettingNotificationMgr");
    }

    protected void onPause()
    {
        // A fresh task object is built on every pause, so each time the screen leaves the
        // foreground, one task run starts.
        super.onPause();
        (new NotifySettingTask(this)).execute(new Void[0]);
    }

    /**
     * Switches and flags are rebuilt from stored settings on every resume, and all four default to
     * on when unset. R.drawable.setting_switch_on is shown for on and R.drawable.setting_switch_off for off, the same pair used in
     * UISettingNotifyBarWeather.
     */
    protected void onResume()
    {
        super.onResume();
        if(settingsManager.getBoolean("warning_notify", true))
        {
            warningOn = true;
            warningSwitch.setImageResource(R.drawable.setting_switch_on);
        } else
        {
            warningOn = false;
            warningSwitch.setImageResource(R.drawable.setting_switch_off);
        }
        if(settingsManager.getBoolean("weather_notify", true))
        {
            weatherOn = true;
            weatherSwitch.setImageResource(R.drawable.setting_switch_on);
        } else
        {
            weatherOn = false;
            weatherSwitch.setImageResource(R.drawable.setting_switch_off);
        }
        if(settingsManager.getBoolean("family_notify", true))
        {
            familyOn = true;
            familySwitch.setImageResource(R.drawable.setting_switch_on);
        } else
        {
            familyOn = false;
            familySwitch.setImageResource(R.drawable.setting_switch_off);
        }
        if(settingsManager.getBoolean("jieqi_notify", true))
        {
            jieqiOn = true;
            jieqiSwitch.setImageResource(R.drawable.setting_switch_on);
            return;
        } else
        {
            jieqiOn = false;
            jieqiSwitch.setImageResource(R.drawable.setting_switch_off);
            return;
        }
    }

    /**
     * Package-private, so other classes in this package can reach them, such as the listeners
     * built in initViews.
     */
    ImageView warningSwitch;
    ImageView weatherSwitch;
    ImageView familySwitch;
    ImageView jieqiSwitch;
    boolean warningOn;
    boolean weatherOn;
    boolean familyOn;
    boolean jieqiOn;
    ConfigHelper settingsManager;
}
