/*
 * Settings screen for widget skins and the weather widget's background. onCreate wires many rows
 * to separate listener classes and restores two stored integers. "weather_bk_type_ex" switches
 * between a dynamic background (12) and a static one (11). "weather_bk_type" picks style 1 or
 * another style through applyStyle, which also resizes and shows or hides the style panels. Skin
 * and weather-widget toggles are reread in onResume. A skin change sets needsRefresh so that
 * onStop refreshes every widget once when the screen is left. Startup hint dialogs wait for
 * onAttachedToWindow so that they have a window to attach to.
 */
package com.ralrazo.UI1.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralrazo.R;
import com.ralrazo.UI1.CalendarHelper;
import com.ralrazo.UIBase.UIBaseAty;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.util.ReceiverUtils;
import com.ralrazo.Widget.WidgetHelper;
import com.ralrazo.Widget.WidgetUtils;
import com.nd.calendar.almanac2.AppVersion;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;

import org.cocos2dx.lib.HLCocos2dxHelper;

public class UISettingSkinManageAty extends UIBaseAty {
	private View skinOneButton;
    private View skinTwoButton;
    private View skinThreeButton;
    private View skinFourButton;
    private View skinFiveButton;
    private ImageView skinOneIcon;
    private ImageView skinToggleIcon;
    ConfigHelper settings = null;
    private View weatherButton;
    private ImageView weatherToggleIcon;
    
    private LinearLayout stylePanel;
    private View styleButton;
    private ImageView styleOneIcon;
    private ImageView styleTwoIcon;
    private View styleOnePanel;
    private View styleOneExtra;
    private View styleTwoPanel;
    private View dynamicPanel;
    /**
     * Set by setSkinEnabled and cleared in onStop after the widget refresh, so several toggles
     * cost only one refresh.
     */
    private boolean needsRefresh = false;
    boolean skinEnabled = false;
    boolean weatherEnabled = false;
    /**
     * Last style applied or stored; applyStyle writes to settings only when a new style differs
     * from it.
     */
    private int weatherStyle = 1;
    
    private ImageView weatherBgIcon;
    private View weatherBgButton;
    /**
     * 11 means static and shows the off icon; any other value, including the default 12, shows the
     * on icon.
     */
    private int weatherBgType = 12;
    /**
     * When false, the device cannot run the dynamic background, so onCreate forces the static type
     * and hides style one's dynamic panels.
     */
    boolean armCpuSupported = false;
    
    @Override
    public void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	
    	showStartupHints();
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_setting_skin_manage_aty);
		
        settings = ConfigHelper.getInstance(this);
        
        skinOneButton = findViewById(R.id.skin_manage_mode_one);
        skinOneButton.setOnClickListener(new SkinManageFinishListener(this));
        skinTwoButton = findViewById(R.id.skin_manage_mode_two);
        skinTwoButton.setOnClickListener(new WidgetSkinOpenListener(this));
        skinThreeButton = findViewById(R.id.skin_manage_mode_three);
        skinThreeButton.setOnClickListener(new OpenThemeMainListener(this));
        skinOneIcon = (ImageView)findViewById(R.id.skin_manage_box_one);
        skinFourButton = findViewById(R.id.skin_manage_mode_four);
        skinFourButton.setOnClickListener(new CalendarBkOpenListener(this));
        skinFiveButton = findViewById(R.id.skin_manage_mode_five);
        skinFiveButton.setOnClickListener(new SkinManageModeOneAltListener(this));
        skinToggleIcon = (ImageView)findViewById(R.id.skin_manage_toggle_one);
        skinToggleIcon.setOnClickListener(new SkinManageToggleAltListener(this));
        
        findViewById(R.id.skin_manage_add_widget).setOnClickListener(new AddWidgetTipsListener(this));
        findViewById(R.id.skin_manage_not_use_widget).setOnClickListener(new WidgetUnusedSolutionListener(this));
        
        weatherButton = findViewById(R.id.skin_manage_mode_seven);
        weatherButton.setOnClickListener(new SkinManageToggle3Listener(this));
        weatherToggleIcon = (ImageView)findViewById(R.id.skin_manage_toggle_seven);
        weatherToggleIcon.setOnClickListener(new SkinManageToggleListener(this));
        findViewById(R.id.skin_manage_mode_eight).setOnClickListener(new SkinManageToggle2Listener(this));
        
        stylePanel = (LinearLayout)findViewById(R.id.skin_manage_weather_style_panel);
        styleButton = findViewById(R.id.skin_manage_weather_style);
        styleButton.setOnClickListener(new SkinManageModeTwoAltListener(this));
        styleOneIcon = (ImageView)findViewById(R.id.skin_manage_box_style_one);
        styleOneIcon.setOnClickListener(new SkinManageModeOneListener(this));
        styleOneExtra = findViewById(R.id.skin_manage_weather_style_one_extra);
        styleOnePanel = findViewById(R.id.skin_manage_style_one_layout);
        styleOnePanel.setOnClickListener(new SkinManageModeOneRefreshAltListener(this));
        weatherBgIcon = (ImageView)findViewById(R.id.skin_manage_toggle_ten);
        // Any stored value other than 11 is shown as on.
        weatherBgType = settings.getInt("weather_bk_type_ex", 12);
    	if (weatherBgType == 11) {
    		weatherBgIcon.setImageResource(R.drawable.button_off);
    	} else {
    		weatherBgIcon.setImageResource(R.drawable.button_on);
    	}
        weatherBgIcon.setOnClickListener(new SkinManageModeOneRefreshListener(this));
        weatherBgButton = findViewById(R.id.skin_manage_mode_ten);
        weatherBgButton.setOnClickListener(new PlugTransparencyOpenListener(this));
        styleTwoIcon = (ImageView)findViewById(R.id.skin_manage_box_style_two);
        styleTwoIcon.setOnClickListener(new SkinManageModeTwoListener(this));
        styleTwoPanel = findViewById(R.id.skin_manage_style_two_layout);
        dynamicPanel = findViewById(R.id.skin_manage_dynamic_style_panel);
        dynamicPanel.setOnClickListener(new HotAreaOpenListener(this));
        
        // Runs after the stored type has been shown, so on an unsupported CPU it overwrites both
        // the setting and the icon with static (11).
        armCpuSupported = HLCocos2dxHelper.check_arme_cpu();
        if (!armCpuSupported) {
        	settings.putInt("weather_bk_type_ex", 11);
        	settings.commit();
        	weatherBgType = 11;
        	weatherBgIcon.setImageResource(R.drawable.button_off);
        	
        	styleOnePanel.setVisibility(View.GONE);
        	styleOneExtra.setVisibility(View.GONE);
        }
        // Because weatherStyle now equals the stored value, applyStyle only lays out the panels
        // here and writes nothing, though it still sends its analytics event.
        weatherStyle = settings.getInt("weather_bk_type", 1);
        applyStyle(weatherStyle);
	}
	
    /**
     * Rereads the stored type rather than the field, flips between 11 and 12, updates the icon and
     * records an analytics event for the direction. It then saves the result. Example: a stored 11
     * becomes 12 and shows the on icon.
     */
    final void toggleWeatherBackground() {
    	weatherBgType = settings.getInt("weather_bk_type_ex", 12);
    	if (weatherBgType == 11) {
			weatherBgIcon.setImageResource(R.drawable.button_on);
			weatherBgType = 12;
			CalendarAnalytics.trackEventWithLabel(getApplicationContext(), 250106, "切换动态天气");
		} else {
			weatherBgIcon.setImageResource(R.drawable.button_off);
			weatherBgType = 11;
			CalendarAnalytics.trackEventWithLabel(getApplicationContext(), 250106, "切换静态天气");
		}
    	
    	settings.putInt("weather_bk_type_ex", weatherBgType);
		settings.commit();
    }

    /**
     * Style 1 selects the first radio and gives the panel 175dp when the CPU supports the dynamic
     * panels, or 117dp when they stay hidden. Any other value selects the second radio, gives
     * 176dp and shows the dynamic and second-style panels. The height is changed on the existing
     * LayoutParams object, so the new size only takes effect at the next layout pass.
     */
    void applyStyle(int style) {
    	if (style == 1) {
    		CalendarAnalytics.trackEvent(this, 250104);
    		LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) stylePanel.getLayoutParams();
    		styleOneIcon.setImageResource(R.drawable.radio_on);
    		styleTwoIcon.setImageResource(R.drawable.radio_off);
    		if (armCpuSupported) {
    			styleOnePanel.setVisibility(View.VISIBLE);
    			styleOneExtra.setVisibility(View.VISIBLE);
    			if (lay != null) {
    				lay.height = CalendarUtils.dpToPx(175.0F);
    			}
    		} else {
    			if (lay != null) {
    				lay.height = CalendarUtils.dpToPx(117.0F);
    			}
    		}
    		dynamicPanel.setVisibility(View.GONE);
    		styleTwoPanel.setVisibility(View.GONE);
    	} else {
    		CalendarAnalytics.trackEvent(this, 250103);
    		LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) stylePanel.getLayoutParams();
    		if (lay != null) {
    			lay.height = CalendarUtils.dpToPx(176.0F);
    		}
    		styleOnePanel.setVisibility(View.GONE);
    		styleOneExtra.setVisibility(View.GONE);
    		styleOneIcon.setImageResource(R.drawable.radio_off);
    		styleTwoIcon.setImageResource(R.drawable.radio_on);
    		dynamicPanel.setVisibility(View.VISIBLE);
    		styleTwoPanel.setVisibility(View.VISIBLE);
    	}
    	
    	// adaptViewAt is run again after a change so that the root view is fitted to the new panel
    	// heights.
    	if (style != weatherStyle) {
			settings.putInt("weather_bk_type", style);
			settings.commit();
			
			adaptViewAt(R.id.ui_base_aty);
			weatherStyle = style;
		}
    }
	
    /**
     * Writes the skin flag through AppVersion at once but leaves the widget refresh to onStop.
     */
    void setSkinEnabled(boolean on) {
    	skinEnabled = on;
		if (on) {
			skinToggleIcon.setImageResource(R.drawable.button_on);
			AppVersion.setSkinEnabled(this, true);
		} else {
			skinToggleIcon.setImageResource(R.drawable.button_off);
			AppVersion.setSkinEnabled(this, false);
		}
		
		needsRefresh = true;
    }
    /**
     * The external-storage install hint takes priority: the receiver-disabled dialog is only
     * considered when that hint is not shown. Each dialog is skipped once its "seen" flag is
     * stored or the activity is finishing.
     */
    private void showStartupHints() {
    	if (!ConfigHelper.getInstance(this).getBoolean("install_sdcard_hint", false)
    			&& CalendarUtils.isInstalledOnExternalStorage(this, getApplication().getPackageName())) {
    		if (!isFinishing()) {
    			CalendarHelper.showSdcardHintDialog(this);
    		}
    	} else {
    		if (!ConfigHelper.getInstance(this).getBoolean("receiver_disabled_hint", false)
    				&& ReceiverUtils.isReceiverDisabled(this) && !isFinishing()) {
    			CalendarHelper.showReceiverDisabledDialog(this);
    		}
    	}
        
        // 提示安装"91桌面"
	    if (settings.getInt("run_count", 0) % 10 == 0) {
	        if (!CalendarHelper.isLauncherInstalled(getApplicationContext())) {
	        	Toast.makeText(UISettingSkinManageAty.this,
	        			"\u6b32\u8981\u4f53\u9a8c\u66f4\u591a\u7cbe\u5f69\u4e3b\u9898\n\u3000\u8bf7\u5148\u5b89\u88c5\u201c91\u684c\u9762\u201d\u3002",
	        			Toast.LENGTH_SHORT).show();
	        }
	    }
    }
    
    /**
     * Turning the widget on is refused when isLauncherInstalled reports false. In that case the
     * icon is forced off and weatherEnabled keeps its old value. Turning it off always goes
     * through.
     */
    void setWeatherEnabled(boolean on) {
    	if(on && !CalendarHelper.isLauncherInstalled(getApplicationContext()))
        {
            Toast.makeText(this, R.string.weather_switch_hint, Toast.LENGTH_SHORT).show();
            weatherToggleIcon.setImageResource(R.drawable.button_off);
        }
    	else {
        	weatherEnabled = on;
    		if (on) {
    			weatherToggleIcon.setImageResource(R.drawable.button_on);
    		} else {
    			weatherToggleIcon.setImageResource(R.drawable.button_off);
    		}
    		WidgetUtils.setWeatherWidgetEnabled(this, on);
        }
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		
		// Both toggles are reread here, not in onCreate, so changes made on other screens appear
		// when the user returns.
		adaptViewAt(R.id.ui_base_aty);
		try {
			if(AppVersion.isSkinEnabled(this))
	        {
				skinEnabled = true;
	        	skinToggleIcon.setImageResource(R.drawable.button_on);
	        } else {
	        	skinEnabled = false;
	        	skinToggleIcon.setImageResource(R.drawable.button_off);
	        }
			
			if(WidgetUtils.isWeatherWidgetEnabled(this))
	        {
				weatherEnabled = true;
	        	weatherToggleIcon.setImageResource(R.drawable.button_on);
	        } else {
	        	weatherEnabled = false;
	        	weatherToggleIcon.setImageResource(R.drawable.button_off);
	        }

			// 是否使用新皮肤
			SharedPreferences preferences = getSharedPreferences("calendarSet", Context.MODE_MULTI_PROCESS);
			boolean useNewSkin = preferences.getBoolean("widget_skin_new", false);
			Log.d("UISettingSkinManageAty", "new skin: " + useNewSkin);
			skinOneIcon.setVisibility(useNewSkin ? View.VISIBLE : View.GONE);
		} catch (Exception e) {
		}
	}
    
    @Override
	public void onStop() {
    	// 设置有改动时, 退出界面刷新部件
    	if (needsRefresh) {
    		WidgetHelper.refreshAllWidgets(this);
    		needsRefresh = false;
		}
    	
		super.onStop();
	}
}
