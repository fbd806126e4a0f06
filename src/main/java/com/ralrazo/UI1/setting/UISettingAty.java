/*
 * Main settings screen. On creation it loads the shared ConfigHelper and wires each settings row
 * to its own listener object. It also routes seven button ids through onClick, which either opens
 * the matching sub-screen or, for the scene button, calls SceneDeleteHelper.deleteScene. onResume
 * refreshes two values that other screens may change while this one is paused: the weather-bar
 * status text, read from show_notity_weather, and the new-answer dot, read from has_new_answer.
 * settingsManager is assigned in onCreate, which the lifecycle runs before onResume reads it.
 * deleteRecursively is a standalone helper that empties and removes a directory tree.
 */
package com.ralrazo.UI1.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.UI1.R;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.scenelib.util.SceneDeleteHelper;
import com.ralrazo.ui.fortune.UIPersonalInfoAty;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;

import java.io.File;

public class UISettingAty extends com.ralrazo.UIBase.UIBaseAty implements android.view.View.OnClickListener
{

    private void initExtras()
    {
    }

    /**
     * Deletes depth-first, removing children before their parent, because File.delete fails on a
     * non-empty directory. For a tree dir/a.txt and dir/sub/b.txt, it deletes a.txt, then recurses
     * into sub (deleting b.txt, then sub), then deletes dir. The result of each delete is ignored,
     * so a file that cannot be removed leaves its parent in place with no signal to the caller.
     * When a plain file is passed in, listFiles gives null and only the final delete runs.
     */
    public void deleteRecursively(File file)
    {
        File afile[] = file.listFiles();
        // listFiles() gives null for a missing or unreadable directory
        if(afile != null)
        {
            int i = afile.length;
            for(int j = 0; j < i; j++)
            {
                File file1 = afile[j];
                if(file1.isDirectory())
                    deleteRecursively(file1);
                else
                    file1.delete();
            }
        }

        file.delete();
    }

    /**
     * Handles only the seven ids registered at the end of onCreate; any other view falls to
     * default and is ignored.
     */
    public void onClick(View v)
    {
        switch(v.getId())
        {
        case R.id.setting_personal_info_btn:
            Intent intent = new Intent(this, UIPersonalInfoAty.class);
            // Every sub-screen launched from this switch adds this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            break;

        case R.id.setting_notify_btn:
            Intent notifyIntent = new Intent(this, UISettingNotificationMgrAty.class);
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(notifyIntent);
            break;

        case R.id.setting_widget_btn:
            Intent widgetIntent = new Intent(this, UISettingWidgetMgrAty.class);
            widgetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The explicit component is set again from getPackageName and the class name before
            // CalendarUtils.isIntentMissing is asked about it. The widget screen opens only when
            // that check returns false; otherwise the click does nothing.
            widgetIntent.setClassName(getPackageName(), UISettingWidgetMgrAty.class.getName());
            if(!CalendarUtils.isIntentMissing(this, widgetIntent))
                startActivity(widgetIntent);
            break;

        case R.id.setting_bk_btn:
            Intent backgroundIntent = new Intent(this, UISettingBkMngAty.class);
            backgroundIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(backgroundIntent);
            break;

        // Scene deletion runs in place through SceneDeleteHelper with this activity as context,
        // and no screen is started.
        case R.id.setting_scene_delete_btn:
            SceneDeleteHelper.deleteScene(this);
            break;

        case R.id.setting_weather_btn:
            Intent weatherIntent = new Intent(this, UISettingWeatherAty.class);
            weatherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(weatherIntent);
            break;

        case R.id.setting_start_tab_btn:
            Intent startTabIntent = new Intent(this, UISettingStartTabAty.class);
            startTabIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startTabIntent);
            break;

        default:
            break;
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        // Records an analytics event with a fixed id each time the activity is created, including
        // when Android re-creates it after a configuration change.
        CalendarAnalytics.trackEvent(this, 230013);
        // Must be assigned before the fortune check below and before onResume, since both read it.
        settingsManager = ConfigHelper.getInstance(this);
        topBar = findViewById(R.id.convert_back);
        topBar.setOnClickListener(new SettingBackClickListener(this));
        fortuneEntry = findViewById(R.id.setting_fortune_layout);
        fortuneEntry.setOnClickListener(new SettingPersonalInfoClickListener(this));
        // fortune_enable defaults to true, so the entry shows unless the flag was stored as false.
        // GONE also frees its layout space.
        if(settingsManager.getBoolean("fortune_enable", true))
            fortuneEntry.setVisibility(View.VISIBLE);
        else
            fortuneEntry.setVisibility(View.GONE);
        calendarEntry = findViewById(R.id.setting_calendar_layout);
        calendarEntry.setOnClickListener(new CalendarEntryClickListener(this));
        weatherStatusText = (TextView)findViewById(R.id.setting_weather_bar_status);
        backgroundEntry = findViewById(R.id.setting_background_layout);
        backgroundEntry.setOnClickListener(new BackgroundEntryClickListener(this));
        notifyEntry = findViewById(R.id.setting_notify_layout);
        notifyEntry.setOnClickListener(new NotifyEntryClickListener(this));
        widgetEntry = findViewById(R.id.setting_widget_layout);
        widgetEntry.setOnClickListener(new WidgetEntryClickListener(this));
        bkEntry = findViewById(R.id.setting_bk_layout);
        bkEntry.setOnClickListener(new BkEntryClickListener(this));
        weatherEntry = findViewById(R.id.setting_weather_layout);
        weatherEntry.setOnClickListener(new WeatherEntryClickListener(this));
        startTabEntry = findViewById(R.id.setting_market_layout);
        startTabEntry.setOnClickListener(new OpenMarketClickListener(this));
        moreEntry = findViewById(R.id.setting_about_layout);
        moreEntry.setOnClickListener(new SettingAboutClickListener(this));
        aboutEntry = findViewById(R.id.setting_clear_cache_layout);
        aboutEntry.setOnClickListener(new SettingTaskClickListener(this));
        // These are exactly the ids onClick switches on. A new case there also needs its id added
        // here, or the button never reaches onClick. An id missing from the layout makes
        // findViewById return null and the loop throw.
        int[] switchIds = {R.id.setting_personal_info_btn, R.id.setting_notify_btn, R.id.setting_widget_btn, R.id.setting_bk_btn, R.id.setting_scene_delete_btn, R.id.setting_weather_btn, R.id.setting_start_tab_btn};
        for(int id : switchIds)
            findViewById(id).setOnClickListener(this);
        initExtras();
        notifyMessage("Setting");
    }

    protected void onResume()
    {
        super.onResume();
        // The null guard keeps onResume from failing if the layout has no status view.
        if(weatherStatusText != null)
        {
            // The key show_notity_weather is the one UISettingNotifyBarWeather writes, so coming
            // back from that screen updates this label. The default false shows the off text.
            if(settingsManager.getBoolean("show_notity_weather", false))
                weatherStatusText.setText(R.string.setting_weather_bar_on);
            else
                weatherStatusText.setText(R.string.setting_weather_bar_off);
        }
        boolean hasNewAnswer = settingsManager.getBoolean("has_new_answer", false);
        // Looked up on every resume with no null check, so the layout must contain this view.
        // Unlike the fortune entry, the dot uses INVISIBLE, which keeps its space so the row
        // does not shift.
        newAnswerDot = findViewById(R.id.setting_new_answer_dot);
        View view = newAnswerDot;
        int i;
        if(hasNewAnswer)
            i = View.VISIBLE;
        else
            i = View.INVISIBLE;
        view.setVisibility(i);
    }

    ConfigHelper settingsManager;
    private View fortuneEntry;
    private View calendarEntry;
    private TextView weatherStatusText;
    private View backgroundEntry;
    private View notifyEntry;
    private View widgetEntry;
    private View bkEntry;
    private View weatherEntry;
    private View startTabEntry;
    private View moreEntry;
    private View aboutEntry;
    private View newAnswerDot;
    private View topBar;
    private Handler handler;

    /**
     * The constructor runs before onCreate, so settingsManager stays null until onCreate fills it.
     */
    public UISettingAty()
    {
        settingsManager = null;
        handler = new SettingHandler(this);
    }
}
