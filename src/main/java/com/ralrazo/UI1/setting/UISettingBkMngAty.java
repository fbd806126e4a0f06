package com.ralrazo.UI1.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.nd.calendar.core.ConfigHelper;

public class UISettingBkMngAty extends com.ralrazo.UIBase.UIBaseAty implements android.view.View.OnClickListener
{

    /**
     * Type 1 means no custom background. Any other value selects the custom one and shows the
     * picker row and preview. The setting is written, and adaptViewAt rerun, only when type
     * differs from bkType. That is why onCreate's call with the stored value just syncs the
     * checkboxes.
     */
    private void setBkType(int type)
    {
        int defaultView = 2131296482;
        if(type != 1)
        {
            noneCheckBox.setChecked(false);
            customCheckBox.setChecked(true);
            backgroundViewGroup.setVisibility(0);
            customPreviewView.setVisibility(0);
        } else
        {
            noneCheckBox.setChecked(true);
            customCheckBox.setChecked(false);
            backgroundViewGroup.setVisibility(8);
            customPreviewView.setVisibility(8);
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
        case 2131297883:
            finish();
            break;

        case 2131297884:
            setBkType(1);
            break;

        case 2131297886:
            setBkType(2);
            break;

        // This row is GONE while the type is 1, so the picker can only be opened in custom mode.
        case 2131297888:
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
        setContentView(2130903467);
        backgroundViewGroup = (ViewGroup)findViewById(2131297888);
        backgroundViewGroup.setOnClickListener(this);
        notifyViewGroup = (ViewGroup)findViewById(2131297884);
        notifyViewGroup.setOnClickListener(this);
        calendarBkViewGroup = (ViewGroup)findViewById(2131297886);
        calendarBkViewGroup.setOnClickListener(this);
        backButton = (Button)findViewById(2131297883);
        backButton.setOnClickListener(this);
        noneCheckBox = (CheckBox)findViewById(2131297885);
        customCheckBox = (CheckBox)findViewById(2131297887);
        customPreviewView = findViewById(2131299438);
        settingsManager = ConfigHelper.getInstance(this);
        // bkType must be read before setBkType. Otherwise the first call would compare against the
        // field default 1 and could rewrite the setting.
        bkType = settingsManager.getInt("weather_bk_type", 1);
        setBkType(bkType);
        notifyMessage("SettingBkMng");
    }

    protected void onResume()
    {
        super.onResume();
        // Reapplied on every resume, not only after a type change.
        adaptViewAt(2131296482);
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
