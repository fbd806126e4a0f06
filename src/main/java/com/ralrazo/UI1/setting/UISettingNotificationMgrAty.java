package com.ralrazo.UI1.setting;

import android.os.Bundle;
import android.widget.ImageView;

import com.nd.calendar.core.ConfigHelper;

public class UISettingNotificationMgrAty extends com.ralrazo.UIBase.UIBaseAty
{

    public UISettingNotificationMgrAty()
    {
        warningOn = false;
        weatherOn = false;
        familyOn = false;
        jieqiOn = false;
        settingsManager = null;
    }

    /**
     * Also sets settingsManager, which onResume needs. This runs from onCreate, before any resume.
     */
    private void initViews()
    {
        controller.isViewVisible(findViewById(2131296482), getWindowManager().getDefaultDisplay());
        settingsManager = ConfigHelper.getInstance(this);
        warningSwitch = (ImageView)findViewById(2131297926);
        warningSwitch.setOnClickListener(new WarningNotifyClickListener(this));
        weatherSwitch = (ImageView)findViewById(2131297928);
        weatherSwitch.setOnClickListener(new WeatherNotifyClickListener(this));
        familySwitch = (ImageView)findViewById(2131299441);
        familySwitch.setOnClickListener(new FamilyNotifyClickListener(this));
        jieqiSwitch = (ImageView)findViewById(2131297930);
        jieqiSwitch.setOnClickListener(new JieqiNotifyClickListener(this));
        findViewById(2131296936).setOnClickListener(new NotificationMgrFinishListener(this));
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2130903470);
        initViews();
        notifyMessage("SettingNotificationMgr");
    }

    /**
     * The notify task runs on every pause, whether or not a switch changed.
     */
    protected void onPause()
    {
        super.onPause();
        (new NotifySettingTask(this)).execute(new Void[0]);
    }

    /**
     * Switches and flags are rebuilt from stored settings on every resume, and all four default to
     * on when unset. 2130838106 is shown for on and 2130838108 for off, the same pair used in
     * UISettingNotifyBarWeather.
     */
    protected void onResume()
    {
        super.onResume();
        if(settingsManager.getBoolean("warning_notify", true))
        {
            warningOn = true;
            warningSwitch.setImageResource(2130838106);
        } else
        {
            warningOn = false;
            warningSwitch.setImageResource(2130838108);
        }
        if(settingsManager.getBoolean("weather_notify", true))
        {
            weatherOn = true;
            weatherSwitch.setImageResource(2130838106);
        } else
        {
            weatherOn = false;
            weatherSwitch.setImageResource(2130838108);
        }
        if(settingsManager.getBoolean("family_notify", true))
        {
            familyOn = true;
            familySwitch.setImageResource(2130838106);
        } else
        {
            familyOn = false;
            familySwitch.setImageResource(2130838108);
        }
        if(settingsManager.getBoolean("jieqi_notify", true))
        {
            jieqiOn = true;
            jieqiSwitch.setImageResource(2130838106);
            return;
        } else
        {
            jieqiOn = false;
            jieqiSwitch.setImageResource(2130838108);
            return;
        }
    }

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
