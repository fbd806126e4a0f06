/*
 * Screen for reporting a scene. The user picks one of eight reason buttons, which are kept to a
 * single choice by hand, and then submits. Submission needs a reason, network access and a
 * platform login; each missing condition shows a toast. Otherwise the submit button is disabled
 * and a ReportSubmitTask runs. The scene arrives as the SCENE parcelable extra.
 */
package com.ralrazo.scenelib.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.model.SceneInfo;
import com.nd.calendar.request.NetworkUtil;

/**
 * 汇报
 *
 */
public class ReportActivity extends BaseSceneActivity implements View.OnClickListener {
	Button submitButton;
	EditText contentInput;
	SceneInfo sceneInfo;
	/**
	 * Holds the label of the checked reason. onCreate sets it to the first button's text, so
	 * submit finds a reason unless that text is empty.
	 */
	String selectedReason;
	private RadioButton[] reasonButtons;
	
	@Override
	public void onClick(View view) {
		int viewID = view.getId();
		if (viewID == R.id.scene_hot_back) { //点击back时，返回上一层。
			finish();
		} else 	if (viewID == R.id.report_reason_1 || viewID == R.id.report_reason_2 
				|| viewID == R.id.report_reason_3	|| viewID == R.id.report_reason_4 || viewID == R.id.report_reason_5
				|| viewID == R.id.report_reason_6 || viewID == R.id.report_reason_7 || viewID == R.id.report_reason_8) {
			// Each tap unchecks all eight buttons and then checks the tapped one, so exactly one
			// reason stays selected and selectedReason follows its label.
			RadioButton button = (RadioButton) view;
			selectedReason = button.getText().toString();
			for (int i = 0; i < 8; i++) { // 先取消所有选项
				reasonButtons[i].setChecked(false);
			}
			button.setChecked(true);
		} else if (viewID == R.id.report_submit) {
			// Only this branch returns explicitly; after the network and login toasts the method
			// also ends, because no further code follows.
			if (TextUtils.isEmpty(selectedReason)) {
				Toast.makeText(activityContext, R.string.report_choose_reason, Toast.LENGTH_LONG).show();
				return;
			} else if (!NetworkUtil.isNetworkAvailable(this)){
				Toast.makeText(this, R.string.warning_load_fail, Toast.LENGTH_SHORT).show();
			} else if (!LoginManager.getInstance(activityContext).isPlatformLoggedIn()){
				Toast.makeText(this, R.string.scene_login_first, Toast.LENGTH_SHORT).show();
			} else {
				submitButton.setEnabled(false); // 置为disable，避免重复点击。
				new ReportSubmitTask(this).execute();
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scene_activity_report);

		submitButton = (Button) findViewById(R.id.report_submit);
		contentInput = (EditText) findViewById(R.id.report_content);
		
		// Null when the SCENE extra is absent; here it is only stored.
		sceneInfo = getIntent().getParcelableExtra("SCENE");

		findViewById(R.id.scene_hot_back).setOnClickListener(this);

		// Slot order matches report_reason_1 to report_reason_8, and both loops rely on exactly
		// eight entries.
		reasonButtons = new RadioButton[8];
		reasonButtons[0] = (RadioButton) findViewById(R.id.report_reason_1);
		reasonButtons[1] = (RadioButton) findViewById(R.id.report_reason_2);
		reasonButtons[2] = (RadioButton) findViewById(R.id.report_reason_3);
		reasonButtons[3] = (RadioButton) findViewById(R.id.report_reason_4);
		reasonButtons[4] = (RadioButton) findViewById(R.id.report_reason_5);
		reasonButtons[5] = (RadioButton) findViewById(R.id.report_reason_6);
		reasonButtons[6] = (RadioButton) findViewById(R.id.report_reason_7);
		reasonButtons[7] = (RadioButton) findViewById(R.id.report_reason_8);

		submitButton.setOnClickListener(this);

		for (int i = 0; i < 8; i++) {
			reasonButtons[i].setOnClickListener(this);
		}

		reasonButtons[0].setChecked(true); // 默认选第一个
		selectedReason = reasonButtons[0].getText().toString();
		
		WeatherBackgroundManager.getInstance(this).isViewVisible(this.contentView, this.getWindowManager().getDefaultDisplay()); 
		
		View root = findViewById(R.id.report_layout);
		ViewTreeObserver observer = root.getViewTreeObserver();
		// KeyboardScrollListener gets a callback on every global layout pass of the report layout
		// root.
		observer.addOnGlobalLayoutListener(new KeyboardScrollListener(this, root));
		
		onMessage("ReportActivity");
	}


}
