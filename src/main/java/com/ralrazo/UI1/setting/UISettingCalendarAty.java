package com.ralrazo.UI1.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.nd.calendar.core.ConfigHelper;

public class UISettingCalendarAty extends com.ralrazo.UIBase.UIBaseAty implements android.view.View.OnClickListener
{

    /**
     * Flips one of three jieriYouXian checkboxes (0 = JQ, 1 = NL, 2 = XL) and stores its new
     * state. Any other value returns before commit, so nothing is written.
     */
    private void toggleJieriYouXian(int which)
    {
        boolean isChecked = true;
        if(which == 0)
        {
            CheckBox checkbox2 = jieriJqCheckBox;
            if(jieriJqCheckBox.isChecked())
                isChecked = false;
            checkbox2.setChecked(isChecked);
            settingsManager.putBoolean("jieriYouXianJQ", isChecked);
        } else
        if(which == 1)
        {
            CheckBox checkbox1 = jieriNlCheckBox;
            if(jieriNlCheckBox.isChecked())
                isChecked = false;
            checkbox1.setChecked(isChecked);
            settingsManager.putBoolean("jieriYouXianNL", isChecked);
        } else
        {
            if(which != 2)
                return;
            CheckBox checkbox = jieriXlCheckBox;
            if(jieriXlCheckBox.isChecked())
                isChecked = false;
            checkbox.setChecked(isChecked);
            settingsManager.putBoolean("jieriYouXianXL", isChecked);
        }
        settingsManager.commit();
    }

    /**
     * Radio-style: for 0..2 exactly one box is checked. Any other value unchecks all three but is
     * still stored when setting is true. setting is false during loadSettings, so loading never
     * writes back.
     */
    private void setJieriSingle(int which, boolean setting)
    {
        singleJieri0CheckBox.setChecked(which == 0);
        singleJieri1CheckBox.setChecked(which == 1);
        singleJieri2CheckBox.setChecked(which == 2);
        if(setting)
        {
            settingsManager.putInt("jieriSingle", which);
            settingsManager.commit();
        }
    }

    /**
     * The two boxes always show opposite states.
     */
    private void setWeekChecked(boolean checked, boolean setting)
    {
        weekCheckBox.setChecked(checked);
        weekOffCheckBox.setChecked(!checked);
        if(setting)
        {
            settingsManager.putBoolean("Week", checked);
            settingsManager.commit();
        }
    }

    private void setShengXiaoChecked(boolean checked, boolean setting)
    {
    }

    /**
     * Must run after the checkboxes are bound in onCreate, since every step dereferences them.
     * Defaults are Week off, jieriSingle 0, and all three jieriYouXian on.
     */
    void loadSettings()
    {
        settingsManager = ConfigHelper.getInstance(this);
        boolean isWeek = settingsManager.getBoolean("Week", false);
        boolean isShengXiao = settingsManager.getBoolean("ShengXiao", true);
        int jieriSingle = settingsManager.getInt("jieriSingle", 0);
        setWeekChecked(isWeek, false);
        setShengXiaoChecked(isShengXiao, false);
        setJieriSingle(jieriSingle, false);
        boolean JQ = settingsManager.getBoolean("jieriYouXianJQ", true);
        jieriJqCheckBox.setChecked(JQ);
        boolean NL = settingsManager.getBoolean("jieriYouXianNL", true);
        jieriNlCheckBox.setChecked(NL);
        boolean XL = settingsManager.getBoolean("jieriYouXianXL", true);
        jieriXlCheckBox.setChecked(XL);
    }

    public void onClick(View view)
    {
        int id = view.getId();
        switch(id)
        {
        default:
            return;

        case 2131296936: 
            finish();
            return;

        // Both rows map to one setting: the 2131297898 row turns Week on, and the other turns it
        // off.
        case 2131297896: 
        case 2131297898: 
            setWeekChecked(id == 2131297898, true);
            return;

        case 2131297900: 
        case 2131297902: 
            setShengXiaoChecked(id == 2131297900, true);
            return;

        case 2131297910: 
            setJieriSingle(0, true);
            return;

        case 2131297912: 
            setJieriSingle(1, true);
            return;

        case 2131297914: 
            setJieriSingle(2, true);
            return;

        case 2131297904: 
            toggleJieriYouXian(0);
            return;

        case 2131297906: 
            toggleJieriYouXian(1);
            return;

        case 2131297908: 
            toggleJieriYouXian(2);
            return;
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2130903468);
        View view = findViewById(2131296482);
        controller.isViewVisible(view, getWindowManager().getDefaultDisplay());
        // Each id must refer to a ViewGroup or the cast throws. A row handled in onClick receives
        // clicks only if its id is listed in viewIds.
        for(int i = 0; i < viewIds.length; i++)
            ((ViewGroup)findViewById(viewIds[i])).setOnClickListener(this);

        weekCheckBox = (CheckBox)findViewById(2131297899);
        weekOffCheckBox = (CheckBox)findViewById(2131297897);
        jieriJqCheckBox = (CheckBox)findViewById(2131297905);
        jieriNlCheckBox = (CheckBox)findViewById(2131297907);
        jieriXlCheckBox = (CheckBox)findViewById(2131297909);
        singleJieri0CheckBox = (CheckBox)findViewById(2131297911);
        singleJieri1CheckBox = (CheckBox)findViewById(2131297913);
        singleJieri2CheckBox = (CheckBox)findViewById(2131297915);
        backButton = (Button)findViewById(2131296936);
        backButton.setOnClickListener(this);
        loadSettings();
    }

    ConfigHelper settingsManager;
    private Button backButton;
    private CheckBox weekCheckBox;
    private CheckBox weekOffCheckBox;
    private CheckBox jieriJqCheckBox;
    private CheckBox jieriNlCheckBox;
    private CheckBox jieriXlCheckBox;
    private CheckBox singleJieri0CheckBox;
    private CheckBox singleJieri1CheckBox;
    private CheckBox singleJieri2CheckBox;
    /**
     * Row containers that get this activity as their click listener in onCreate.
     */
    final int viewIds[] = {
        2131297896, 2131297898, 2131297904, 2131297906, 2131297908, 2131297910, 2131297912, 2131297914
    };

}
