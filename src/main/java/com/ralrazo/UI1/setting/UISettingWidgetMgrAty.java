/*
 * Hub screen for widget options: skin on/off, weather widget on/off, weather in the notification
 * and its colour, plus links to the skin, hot-area and colour screens. Checkbox state is loaded in
 * onResume with listeners detached, then changes are applied through onCheckedChanged. Row clicks
 * flip a box so that they reuse that same path. A skin change sets needsRefresh, and onStop
 * refreshes all widgets once. Startup hint dialogs are shown from onAttachedToWindow.
 */
package com.ralrazo.UI1.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrazo.R;
import com.ralrazo.UI1.CalendarHelper;
import com.ralrazo.UIBase.UIBaseAty;
import com.ralrazo.util.ReceiverUtils;
import com.ralrazo.Widget.WidgetHelper;
import com.ralrazo.Widget.WidgetUtils;
import com.nd.calendar.almanac2.AppVersion;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;

public class UISettingWidgetMgrAty extends UIBaseAty implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private View newSkinIcon;
	private CheckBox skinCheck;
	private CheckBox weatherCheck;
	private CheckBox notifyWeatherCheck;
	private TextView notifyColorText;
	private View notifyColorLayout;
	private final String TAG = "UISettingWidgetMgrAty";
	/**
	 * Set only by the skin checkbox and cleared in onStop after the refresh.
	 */
	private boolean needsRefresh = false;
	private ConfigHelper settings = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_setting_widget_mgr);
		settings = ConfigHelper.getInstance(this);
		initViews();
		notifyMessage("WidgetMgr");
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		showStartupHints();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadSettings();
	}

	void initViews() {
		adaptViewAt(R.id.ui_base_aty);
		newSkinIcon = findViewById(R.id.widget_mgr_new_skin_icon);
		skinCheck = (CheckBox) findViewById(R.id.skin_manage_toggle_one);
		weatherCheck = (CheckBox) findViewById(R.id.widget_mgr_weather_checkbox);
		notifyWeatherCheck = (CheckBox) findViewById(R.id.widget_mgr_notify_weather_checkbox);
		notifyColorText = (TextView) findViewById(R.id.widget_mgr_notify_color_text);
		skinCheck.setOnCheckedChangeListener(this);
		weatherCheck.setOnCheckedChangeListener(this);
		notifyWeatherCheck.setOnCheckedChangeListener(this);
		findViewById(R.id.widget_mgr_skin_layout).setOnClickListener(this);
		findViewById(R.id.widget_mgr_skin_manage_layout).setOnClickListener(this);
		findViewById(R.id.widget_mgr_hot_area_layout).setOnClickListener(this);
		findViewById(R.id.widget_mgr_weather_layout).setOnClickListener(this);
		findViewById(R.id.widget_mgr_notify_weather_layout).setOnClickListener(this);
		findViewById(R.id.widget_mgr_panda_skin_layout).setOnClickListener(this);
		// The row is given a click listener but hidden, so that target cannot be reached from this
		// screen.
		findViewById(R.id.widget_mgr_panda_skin_layout).setVisibility(View.GONE);
		notifyColorLayout = findViewById(R.id.widget_mgr_notify_color_layout);
		notifyColorLayout.setOnClickListener(this);
		findViewById(R.id.widget_mgr_back).setOnClickListener(this);
	}

	/**
	 * The external-storage hint takes priority over the receiver-disabled dialog. Either dialog is
	 * skipped once its flag is stored or the activity is finishing. The install prompt appears
	 * when the run count is 0, 10, 20 and so on.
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
				Toast.makeText(this,
						"\u6b32\u8981\u4f53\u9a8c\u66f4\u591a\u7cbe\u5f69\u4e3b\u9898\n\u3000\u8bf7\u5148\u5b89\u88c5\u201c91\u684c\u9762\u201d\u3002",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Listeners are removed so that restoring checkbox state does not re-run the skin, weather or
	 * notification side effects. The finally block reattaches them even when a lookup fails.
	 */
	private void loadSettings() {
		skinCheck.setOnCheckedChangeListener(null);
		weatherCheck.setOnCheckedChangeListener(null);
		notifyWeatherCheck.setOnCheckedChangeListener(null);

		try {
			skinCheck.setChecked(AppVersion.isSkinEnabled(this));
			weatherCheck.setChecked(WidgetUtils.isWeatherWidgetEnabled(this));

			// 是否使用新皮肤
			boolean useNewSkin = getSharedPreferences("calendarSet", Context.MODE_MULTI_PROCESS)
					.getBoolean("widget_skin_new", false);
			Log.d("UISettingWidgetMgrAty", "new skin: " + useNewSkin);
			newSkinIcon.setVisibility(useNewSkin ? View.VISIBLE : View.GONE);

			notifyWeatherCheck.setChecked(settings.getBoolean("show_notity_weather", false));
			// The stored colour is turned into a label by finding its position in colorValues and
			// reading colorNames at that same position.
			int color = settings.getInt("notify_weather_color", 9999);
			notifyColorText.setText(UISettingNotificationColorAty.colorNames
					.get(UISettingNotificationColorAty.colorValues.indexOf(Integer.valueOf(color))));
			// Comes after the colour lookup, so if that lookup throws, the colour row keeps its
			// earlier visibility.
			notifyColorLayout.setVisibility(notifyWeatherCheck.isChecked() ? View.VISIBLE : View.GONE);
		} catch (Exception e) {
		} finally {
			skinCheck.setOnCheckedChangeListener(this);
			weatherCheck.setOnCheckedChangeListener(this);
			notifyWeatherCheck.setOnCheckedChangeListener(this);
		}
	}

	private void openNotificationColor() {
		startActivity(new Intent(this, UISettingNotificationColorAty.class));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.skin_manage_toggle_one:
			if (isChecked) {
				AppVersion.setSkinEnabled(this, true);
			} else {
				AppVersion.setSkinEnabled(this, false);
			}
			needsRefresh = true;
			break;
		case R.id.widget_mgr_weather_checkbox:
			// Refuses to turn the weather widget on when isLauncherInstalled reports false.
			// setChecked(false) fires this listener again with false, which calls
			// setWeatherWidgetEnabled(false).
			if (isChecked && !CalendarHelper.isLauncherInstalled(getApplicationContext())) {
				Toast.makeText(this, R.string.weather_switch_hint, Toast.LENGTH_SHORT).show();
				buttonView.setChecked(false);
				break;
			}
			WidgetUtils.setWeatherWidgetEnabled(this, isChecked);
			break;
		case R.id.widget_mgr_notify_weather_checkbox:
			// The flag is committed before updateNotification runs, so the notification is rebuilt
			// with the new value.
			settings.putBoolean("show_notity_weather", isChecked);
			settings.commit();
			notifyColorLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			WidgetUtils.updateNotification(this);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.widget_mgr_back:
			setResult(RESULT_OK, null);
			finish();
			break;
		case R.id.widget_mgr_skin_layout:
			// Flipping the box routes through onCheckedChanged; the same holds for the weather and
			// notification rows below.
			skinCheck.setChecked(!skinCheck.isChecked());
			break;
		case R.id.widget_mgr_skin_manage_layout:
			startActivity(new Intent(this, UIWidgetSkinMgrAty.class));
			break;
		case R.id.widget_mgr_hot_area_layout:
			startActivity(new Intent(this, UISettingHotAreaAty.class));
			break;
		case R.id.widget_mgr_weather_layout:
			weatherCheck.setChecked(!weatherCheck.isChecked());
			break;
		case R.id.widget_mgr_panda_skin_layout:
			startActivity(new Intent(this, UIPandaWidgetSkinMgrAty.class));
			break;
		case R.id.widget_mgr_notify_weather_layout:
			notifyWeatherCheck.setChecked(!notifyWeatherCheck.isChecked());
			break;
		case R.id.widget_mgr_notify_color_layout:
			openNotificationColor();
			break;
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
