/*
 * Lets the user choose which app each of nine hot areas launches. onCreate loads the default names
 * array, then loadHotArea fills each label from the calendarSet preferences or, when nothing is
 * stored, from that array by index. Clicking a label calls startAppPicker, which starts
 * UIHotAreaAppListAty for a result, passing the config tag and the label's resource id.
 * onActivityResult writes the returned app name back into the label with that id. Leaving through
 * onBack clears the static app list held by UIHotAreaAppListAty.
 */
package com.ralrazo.UI1.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import com.ralrazo.UI1.R;
import android.content.Context;

public class UISettingHotAreaAty extends com.ralrazo.UIBase.UIBaseAty
    implements android.view.View.OnClickListener
{

    /**
     * The extras give the picker the key to store under, the current choice to mark, and the label
     * id to echo back. With nothing stored yet, the current choice is reported as this app's own
     * package, with the label's on-screen text as the name. Otherwise both values come from
     * parsing the stored string through HotAreaAppInfo.
     */
    private void startAppPicker(int resId, String configTag)
    {
        // The same "calendarSet" file and mode are used in
        // loadHotArea.
        android.content.SharedPreferences sp = getSharedPreferences("calendarSet", Context.MODE_MULTI_PROCESS);
        String prefix = sp.getString(configTag, null);
        Intent it = new Intent(this, UIHotAreaAppListAty.class);
        it.putExtra("hot_area_config_tag", configTag);
        if(prefix == null)
        {
            it.putExtra("hot_area_package_name", getPackageName());
            android.widget.TextView tv = (android.widget.TextView)findViewById(resId);
            it.putExtra("hot_area_config_app_name", tv.getText());
        } else
        {
            com.ralrazo.CommData.HotAreaAppInfo appInfo = new com.ralrazo.CommData.HotAreaAppInfo(prefix);
            it.putExtra("hot_area_package_name", appInfo.getPackageName());
            it.putExtra("hot_area_config_app_name", appInfo.getAppName());
        }
        it.putExtra("hot_area_text_resid", resId);
        // Request code 0 is the only code onActivityResult accepts.
        startActivityForResult(it, 0);
    }

    /**
     * defaultPackage is an index into defaultAppNames, not a package. For example, hot_area_4_1_3
     * is loaded with index 4 and shows defaultAppNames[4] until a value is saved; an index past
     * the array length throws. This method also makes the label clickable, so every label must be
     * loaded here for its picker to work.
     */
    private void loadHotArea(int resId, String configKey, int defaultPackage)
    {
        android.content.SharedPreferences sp = getSharedPreferences("calendarSet", Context.MODE_MULTI_PROCESS);
        String p = sp.getString(configKey, null);
        String text;
        if(p == null)
        {
            text = defaultAppNames[defaultPackage];
        } else
        {
            com.ralrazo.CommData.HotAreaAppInfo appInfo = new com.ralrazo.CommData.HotAreaAppInfo(p);
            text = appInfo.getAppName();
        }
        android.widget.TextView tv = (android.widget.TextView)findViewById(resId);
        tv.setOnClickListener(this);
        tv.setText(text);
    }

    /**
     * Releases the static list shared with the picker before finishing, so it is not kept after
     * this screen closes. The caller receives RESULT_OK with no data.
     */
    final void onBack()
    {
        if(com.ralrazo.UI1.setting.UIHotAreaAppListAty.appList != null)
        {
            com.ralrazo.UI1.setting.UIHotAreaAppListAty.appList.clear();
            com.ralrazo.UI1.setting.UIHotAreaAppListAty.appList = null;
        }
        setResult(RESULT_OK, null);
        finish();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the picker result for request 0 is handled. A missing or zero hot_area_text_resid
        // skips the update, since getIntExtra falls back to 0. This only changes the label text.
        if(requestCode == 0 && resultCode == RESULT_OK && data != null)
        {
            int textResId = data.getIntExtra("hot_area_text_resid", 0);
            String appName = data.getStringExtra("hot_area_app_name");
            if(textResId > 0)
            {
                android.widget.TextView tv = (android.widget.TextView)findViewById(textResId);
                tv.setText(appName);
            }
        }
    }

    public void onBackPressed()
    {
        onBack();
    }

    public void onClick(View view)
    {
        int viewId = view.getId();
        switch(viewId)
        {
        case R.id.hot_area_4_2_1:
            startAppPicker(viewId, "HotArea_4_2_1");
            break;

        case R.id.hot_area_4_2_2:
            startAppPicker(viewId, "HotArea_4_2_2");
            break;

        case R.id.hot_area_4_2_3:
            startAppPicker(viewId, "HotArea_4_2_3");
            break;

        case R.id.hot_area_4_2_4:
            startAppPicker(viewId, "HotArea_4_2_4");
            break;

        case R.id.hot_area_4_2_5:
            startAppPicker(viewId, "HotArea_4_2_5");
            break;

        case R.id.hot_area_4_1_1:
            startAppPicker(viewId, "HotArea_4_1_1");
            break;

        case R.id.hot_area_4_1_2:
            startAppPicker(viewId, "HotArea_4_1_2");
            break;

        case R.id.hot_area_4_1_3:
            startAppPicker(viewId, "HotArea_4_1_3");
            break;

        case R.id.hot_area_4_1_4:
            startAppPicker(viewId, "HotArea_4_1_4");
            break;

        default:
            break;
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_hot_area);
        com.ralrazo.Control.WeatherBackgroundManager backgroundManager = com.ralrazo.Control.WeatherBackgroundManager.getInstance(getBaseContext());
        View view = findViewById(R.id.setting_calendar_title);
        Display display = getWindowManager().getDefaultDisplay();
        backgroundManager.isViewVisible(view, display);
        findViewById(R.id.setting_calendar_back).setOnClickListener(backClickListener);
        Resources res = getResources();
        // Must be loaded before the loadHotArea calls, which index into it.
        defaultAppNames = res.getStringArray(R.array.hot_area_default_names);
        loadHotArea(R.id.hot_area_4_1_1, "HotArea_4_1_1", 2);
        loadHotArea(R.id.hot_area_4_1_2, "HotArea_4_1_2", 0);
        loadHotArea(R.id.hot_area_4_1_3, "HotArea_4_1_3", 4);
        loadHotArea(R.id.hot_area_4_1_4, "HotArea_4_1_4", 2);
        loadHotArea(R.id.hot_area_4_2_1, "HotArea_4_2_1", 0);
        loadHotArea(R.id.hot_area_4_2_2, "HotArea_4_2_2", 3);
        loadHotArea(R.id.hot_area_4_2_3, "HotArea_4_2_3", 2);
        loadHotArea(R.id.hot_area_4_2_4, "HotArea_4_2_4", 5);
        loadHotArea(R.id.hot_area_4_2_5, "HotArea_4_2_5", 4);
        notifyMessage("SettingHotArea");
    }

    String defaultAppNames[];
    private View.OnClickListener backClickListener = new BackClickListener(this);

}
