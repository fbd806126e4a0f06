/*
 * Background-mode screen with two exclusive choices, none (type 1) and custom (type 2), stored as
 * weather_bk_type. Clicks on the none and custom rows call setBkType. It syncs both check boxes
 * and shows the pick row and preview only for custom. The pick row opens UISetCalendarBkAty.
 * bkType caches the stored value, so clicking the choice that is already selected writes nothing.
 */
package com.ralrazo.UI1.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.nd.calendar.core.ConfigHelper;
import com.ralrazo.UI1.R;

public class UISettingBkMngAty extends com.ralrazo.UIBase.UIBaseAty implements android.view.View.OnClickListener
{

    /**
     * Any type other than 1 is shown as custom. The view updates run on every call, but the write,
     * the commit and adaptViewAt run only when type differs from bkType. From onCreate, bkType
     * already equals the stored value, so that call only paints the views. Clicking custom while
     * none is set (1 to 2) stores 2, commits it and updates bkType.
     */
    private void setBkType(int type)
    {
        int defaultView = R.id.setting_calendar_title;
        if(type != 1)
        {
            noneCheckBox.setChecked(false);
            customCheckBox.setChecked(true);
            backgroundViewGroup.setVisibility(View.VISIBLE);
            customPreviewView.setVisibility(View.VISIBLE);
        } else
        {
            noneCheckBox.setChecked(true);
            customCheckBox.setChecked(false);
            backgroundViewGroup.setVisibility(View.GONE);
            customPreviewView.setVisibility(View.GONE);
        }
        if(type != bkType)
        {
            settingsManager.putInt("weather_bk_type", type);
            settingsManager.commit();
            adaptViewAt(defaultView);
            bkType = type;
        }
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.setting_bk_mng_back:
            finish();
            break;

        case R.id.setting_bk_mng_none_layout:
            setBkType(1);
            break;

        case R.id.setting_bk_mng_custom_layout:
            setBkType(2);
            break;

        case R.id.setting_bk_mng_pick_layout:
            Intent intent = new Intent(this, UISetCalendarBkAty.class);
            startActivity(intent);
            break;

        default:
            break;
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_bk_mng);
        backgroundViewGroup = (ViewGroup)findViewById(R.id.setting_bk_mng_pick_layout);
        backgroundViewGroup.setOnClickListener(this);
        notifyViewGroup = (ViewGroup)findViewById(R.id.setting_bk_mng_none_layout);
        notifyViewGroup.setOnClickListener(this);
        calendarBkViewGroup = (ViewGroup)findViewById(R.id.setting_bk_mng_custom_layout);
        calendarBkViewGroup.setOnClickListener(this);
        backButton = (Button)findViewById(R.id.setting_bk_mng_back);
        backButton.setOnClickListener(this);
        noneCheckBox = (CheckBox)findViewById(R.id.setting_bk_mng_none_check);
        customCheckBox = (CheckBox)findViewById(R.id.setting_bk_mng_custom_check);
        customPreviewView = findViewById(R.id.setting_bk_mng_preview);
        settingsManager = ConfigHelper.getInstance(this);
        // The default of 1 starts a fresh install with none selected. bkType is set before
        // setBkType, so that first call does not rewrite the stored value.
        bkType = settingsManager.getInt("weather_bk_type", 1);
        setBkType(bkType);
        notifyMessage("SettingBkMng");
    }

    protected void onResume()
    {
        super.onResume();
        // adaptViewAt runs again on every resume, for example after returning from the picker
        // screen.
        adaptViewAt(R.id.setting_calendar_title);
    }

    private Button backButton;
    private ViewGroup backgroundViewGroup;
    private ViewGroup notifyViewGroup;
    private ViewGroup calendarBkViewGroup;
    private View customPreviewView;
    private CheckBox noneCheckBox;
    private CheckBox customCheckBox;
    private ConfigHelper settingsManager;
    private int bkType = 1;
}
