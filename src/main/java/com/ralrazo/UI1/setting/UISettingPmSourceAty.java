/*
 * Lets the user choose the PM readings source, either "us" or "gov", shown as two radio buttons.
 * onCreate reads the stored "weatherPMSource" value and passes it to applySource. Each row click
 * passes its fixed key to the same method. That method keeps the two radios in step and, only when
 * the key changes, saves it and refreshes the widgets.
 */
package com.ralrazo.UI1.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.ralrazo.R;
import com.ralrazo.UIBase.UIBaseAty;
import com.ralrazo.Widget.WidgetUtils;
import com.nd.calendar.core.ConfigHelper;

public class UISettingPmSourceAty extends UIBaseAty implements View.OnClickListener{

	private Button backButton;
	private RadioButton usRadio;
	private RadioButton govRadio;
	private ViewGroup usLayout;
	private ViewGroup govLayout;
	private ConfigHelper settings = null;
	private String pmSource;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_setting_pm_source_aty);	
		
		settings = ConfigHelper.getInstance(this);
		
		usLayout = (ViewGroup) findViewById(R.id.setting_pm_us_layout);
		usLayout.setOnClickListener(this);
		govLayout = (ViewGroup) findViewById(R.id.setting_pm_gov_layout);
		govLayout.setOnClickListener(this);
		
		usRadio = (RadioButton) findViewById(R.id.pm_us_radio);
		govRadio = (RadioButton) findViewById(R.id.pm_gov_radio);
		
		backButton = (Button) findViewById(R.id.btn_setting_pm_source_back);
		backButton.setOnClickListener(this);
		
		controller.isViewVisible(findViewById(R.id.ui_base_aty),getWindowManager().getDefaultDisplay());
		
		pmSource = settings.getString("weatherPMSource");
		// Also sets the initial radio state; pmSource already holds the stored value, so nothing
		// is rewritten unless that value was empty.
		applySource(pmSource);

		notifyMessage("SettingPmSource");
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_setting_pm_source_back:
			finish();
			break;
			
		case R.id.setting_pm_us_layout:
			applySource("us");
			break;
			
		case R.id.setting_pm_gov_layout:
			applySource("gov");
			break;
		}
	}
	
	/**
	 * An empty or null key falls back to "us". On a first open with nothing stored, pmSource is
	 * empty, the key becomes "us" and differs from it, so "us" is saved and the widgets are
	 * refreshed once. Matching for the radios ignores case, so an unknown key checks neither radio
	 * but is still saved.
	 */
	private void applySource(String source) {
		if (TextUtils.isEmpty(source)) {
			source = "us";
		}
		usRadio.setChecked("us".equalsIgnoreCase(source));
		govRadio.setChecked("gov".equalsIgnoreCase(source));
		
		if (!TextUtils.isEmpty(source) && !source.equals(pmSource)) {
			pmSource = source;
			settings.putString("weatherPMSource", pmSource);
			settings.commit();
			
			WidgetUtils.refresh(this);
		}
	}
}
