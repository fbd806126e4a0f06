/*
 * Lists notification text colors and saves the tapped one as notify_weather_color. The static
 * colorValues and colorNames lists are parallel by index, and UISettingNotifyBarWeather also reads
 * them to label the current choice. initViews must run before initAdapter, because initAdapter
 * attaches the adapter to colorList.
 */
package com.ralrazo.UI1.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralrazo.UI1.R;
import com.ralrazo.Widget.WidgetUtils;
import com.nd.calendar.core.ConfigHelper;

import java.util.ArrayList;

public class UISettingNotificationColorAty extends com.ralrazo.UIBase.UIBaseAty
	implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener
{

    public UISettingNotificationColorAty()
    {
        settingsManager = null;
    }

    private void initViews()
    {
        colorList = (ListView)findViewById(R.id.notify_color_list);
        colorList.setOnItemClickListener(this);
        findViewById(R.id.setting_calendar_back).setOnClickListener(this);
    }

    private void initAdapter()
    {
        colorAdapter = new ColorAdapter(this, this);
        // 0x270f is the fallback when no color is stored, the same default
        // UISettingNotifyBarWeather uses.
        int color = settingsManager.getInt("notify_weather_color", 0x270f);
        colorAdapter.setSelectedColor(color);
        colorList.setAdapter(colorAdapter);
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.setting_calendar_back: 
            finish();
            break;
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_notification_textcolor);
        settingsManager = ConfigHelper.getInstance(this);
        controller.isViewVisible(findViewById(R.id.setting_calendar_title), getWindowManager().getDefaultDisplay());
        initViews();
        initAdapter();
        notifyMessage("SettingNotificationColor");
    }

    /**
     * position indexes both the adapter and colorValues, so the list rows must follow the order of
     * colorValues. The value is committed before widgets are told to change.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        colorAdapter.selectPosition(position);
        settingsManager.putInt("notify_weather_color", colorValues.get(position).intValue());
        settingsManager.commit();
        WidgetUtils.notifyWidgetChange(this);
    }

    /**
     * Static lists shared with UISettingNotifyBarWeather; an entry in one must sit at the same
     * index as its partner in the other.
     */
    public static ArrayList<Integer> colorValues = new NotificationColorList();
    public static ArrayList<String> colorNames = new ColorNameList();
    private com.ralrazo.UI1.setting.ColorAdapter colorAdapter;
    private ConfigHelper settingsManager;
    private ListView colorList;

}
