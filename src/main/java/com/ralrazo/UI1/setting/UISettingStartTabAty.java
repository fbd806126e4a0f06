/*
 * Lets the user pick which of three tabs the app opens on, stored as the integer "Begin" (0, 1 or
 * 2). Each row click calls setStartTab with its index. That method checks exactly one of the three
 * boxes and saves the index only when it differs from the current field.
 */
package com.ralrazo.UI1.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.ralrazo.R;
import com.ralrazo.UIBase.UIBaseAty;
import com.nd.calendar.core.ConfigHelper;

public class UISettingStartTabAty extends UIBaseAty implements View.OnClickListener {

	private Button backButton;
	private CheckBox startCheckA, startCheckB, startCheckC;
	private ViewGroup startLayoutA, startLayoutB, startLayoutC;
	/**
	 * The initial 1 is always replaced in onCreate by the stored value before its first use.
	 */
	private int startTab = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_setting_start_tab_aty);		
		
		startLayoutA = (ViewGroup)findViewById(R.id.setting_start_tab_a_layout);
		startLayoutA.setOnClickListener(this);
		startLayoutB = (ViewGroup)findViewById(R.id.setting_start_tab_b_layout);
		startLayoutB.setOnClickListener(this);
		startLayoutC = (ViewGroup)findViewById(R.id.setting_start_tab_c_layout);
		startLayoutC.setOnClickListener(this);
		startCheckA = (CheckBox)findViewById(R.id.start_tab_a_eyeframe);
		startCheckB = (CheckBox)findViewById(R.id.start_tab_b_eyeframe);
		startCheckC = (CheckBox)findViewById(R.id.start_tab_c_eyeframe);
		backButton = (Button)findViewById(R.id.btn_setting_start_tab_back);
		backButton.setOnClickListener(this);
		
		controller.isViewVisible(findViewById(R.id.ui_base_aty),getWindowManager().getDefaultDisplay());
		
		// A missing key reads as 0. Because the field then equals the argument, this call only
		// sets the boxes and writes nothing.
		startTab = ConfigHelper.getInstance(this).getInt("Begin",0);
		setStartTab(startTab);	
		notifyMessage("SettingStartTab");
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.setting_start_tab_a_layout:
			setStartTab(0);
			break;
			
		case R.id.setting_start_tab_b_layout:
			setStartTab(1);
			break;
			
		case R.id.setting_start_tab_c_layout:
			setStartTab(2);
			break;
			
		case R.id.btn_setting_start_tab_back:
			finish();
			break;
		}	
	}
	
	/**
	 * 2 checks C and 1 checks B; any other value, such as 0 or an out-of-range 5, checks A. The
	 * raw value is still kept in the field and saved, so a stored 5 shows A and stays 5 until a
	 * row is clicked.
	 */
	private void setStartTab(int startTab)
	{
		if (startTab == 2) {
			startCheckA.setChecked(false);
			startCheckB.setChecked(false);
			startCheckC.setChecked(true);
		} else if(startTab == 1) {
			startCheckA.setChecked(false);
			startCheckB.setChecked(true);
			startCheckC.setChecked(false);
		}else{
			startCheckA.setChecked(true);
			startCheckB.setChecked(false);
			startCheckC.setChecked(false);
		}	
		
		if(this.startTab != startTab)
		{
			this.startTab = startTab;
			ConfigHelper.getInstance(this).putInt("Begin", startTab);
			ConfigHelper.getInstance(this).commit();
		}
	}	
}
