/*
 * Calendar display settings screen that stores the week choice, three festival-priority flags and
 * a single-festival choice in ConfigHelper. onCreate binds the row layouts in viewIds and the back
 * button to onClick, then finds the check boxes. It then calls loadSettings, which must come last
 * because it sets those boxes from stored values. Each setter takes a setting flag: loadSettings
 * passes false to paint the UI without writing, while onClick passes true so the choice is saved
 * and committed. The three jieriYouXian boxes toggle independently, while the three jieriSingle
 * boxes act as a radio group.
 */
package com.ralrazo.UI1.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.nd.calendar.core.ConfigHelper;
import com.ralrazo.UI1.R;

public class UISettingCalendarAty extends com.ralrazo.UIBase.UIBaseAty implements android.view.View.OnClickListener
{

    /**
     * which selects the box: 0 for JQ, 1 for NL and 2 for XL. Any other value returns before
     * commit, so nothing is written. The new state is the inverse of the box's current state; for
     * example, a checked JQ box becomes unchecked and jieriYouXianJQ is stored as false.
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
     * For which 0, 1 or 2, exactly one box ends up checked. Any other value clears all three and,
     * when setting is true, stores that value unchanged.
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
     * Keeps the on and off boxes opposite, so the pair acts as two radio buttons backed by one
     * Week boolean.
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
     * Defaults are Week false, jieriSingle 0 and every jieriYouXian flag true. A fresh install
     * therefore shows week off, the first single option and all three priority boxes checked. The
     * priority boxes are set directly rather than through toggleJieriYouXian, because that method
     * would flip and save them.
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

        case R.id.setting_calendar_back: 
            finish();
            return;

        case R.id.setting_calendar_week_off_layout: 
        case R.id.setting_calendar_week_on_layout: 
            // Both week rows share one call: the on row passes true and the off row passes false.
            setWeekChecked(id == R.id.setting_calendar_week_on_layout, true);
            return;

        case R.id.setting_calendar_shengxiao_on_layout: 
        case R.id.setting_calendar_shengxiao_off_layout: 
            setShengXiaoChecked(id == R.id.setting_calendar_shengxiao_on_layout, true);
            return;

        case R.id.setting_calendar_single_0_layout: 
            setJieriSingle(0, true);
            return;

        case R.id.setting_calendar_single_1_layout: 
            setJieriSingle(1, true);
            return;

        case R.id.setting_calendar_single_2_layout: 
            setJieriSingle(2, true);
            return;

        case R.id.setting_calendar_jieri_jq_layout: 
            toggleJieriYouXian(0);
            return;

        case R.id.setting_calendar_jieri_nl_layout: 
            toggleJieriYouXian(1);
            return;

        case R.id.setting_calendar_jieri_xl_layout: 
            toggleJieriYouXian(2);
            return;
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_calendar);
        View view = findViewById(R.id.setting_calendar_title);
        controller.isViewVisible(view, getWindowManager().getDefaultDisplay());
        // Each id in viewIds must name a ViewGroup in the layout, or the cast throws.
        for(int i = 0; i < viewIds.length; i++)
            ((ViewGroup)findViewById(viewIds[i])).setOnClickListener(this);

        weekCheckBox = (CheckBox)findViewById(R.id.setting_calendar_week_on_check);
        weekOffCheckBox = (CheckBox)findViewById(R.id.setting_calendar_week_off_check);
        jieriJqCheckBox = (CheckBox)findViewById(R.id.setting_calendar_jieri_jq_check);
        jieriNlCheckBox = (CheckBox)findViewById(R.id.setting_calendar_jieri_nl_check);
        jieriXlCheckBox = (CheckBox)findViewById(R.id.setting_calendar_jieri_xl_check);
        singleJieri0CheckBox = (CheckBox)findViewById(R.id.setting_calendar_single_0_check);
        singleJieri1CheckBox = (CheckBox)findViewById(R.id.setting_calendar_single_1_check);
        singleJieri2CheckBox = (CheckBox)findViewById(R.id.setting_calendar_single_2_check);
        backButton = (Button)findViewById(R.id.setting_calendar_back);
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
     * Row layouts bound in onCreate. Their order does not matter, because onClick switches on the
     * id rather than the index.
     */
    final int viewIds[] = {
        R.id.setting_calendar_week_off_layout, R.id.setting_calendar_week_on_layout, R.id.setting_calendar_jieri_jq_layout, R.id.setting_calendar_jieri_nl_layout, R.id.setting_calendar_jieri_xl_layout, R.id.setting_calendar_single_0_layout, R.id.setting_calendar_single_1_layout, R.id.setting_calendar_single_2_layout
    };

}
