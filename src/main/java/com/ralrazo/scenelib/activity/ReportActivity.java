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
	String selectedReason;
	private RadioButton[] reasonButtons;
	
	@Override
	public void onClick(View view) {
		int viewID = view.getId();
		if (viewID == 2131297612) { //点击back时，返回上一层。
			finish();
		} else 	if (viewID == 2131297666 || viewID == 2131297667 
				|| viewID == 2131297668	|| viewID == 2131297669 || viewID == 2131297670
				|| viewID == 2131297671 || viewID == 2131297672 || viewID == 2131297673) {
			RadioButton button = (RadioButton) view;
			selectedReason = button.getText().toString();
			// The eight reason buttons are kept exclusive by hand. All are cleared, then the
			// clicked one is checked, so selectedReason always matches the single checked button.
			for (int i = 0; i < 8; i++) { // 先取消所有选项
				reasonButtons[i].setChecked(false);
			}
			button.setChecked(true);
		} else if (viewID == 2131297674) {
			// An empty reason blocks submission. Network or login failures only show a toast and
			// leave the button enabled. Only the submit path disables it.
			if (TextUtils.isEmpty(selectedReason)) {
				Toast.makeText(activityContext, 2131362687, Toast.LENGTH_LONG).show();
				return;
			} else if (!NetworkUtil.isNetworkAvailable(this)){
				Toast.makeText(this, 2131362883, Toast.LENGTH_SHORT).show();
			} else if (!LoginManager.getInstance(activityContext).isPlatformLoggedIn()){
				Toast.makeText(this, 2131362751, Toast.LENGTH_SHORT).show();
			} else {
				submitButton.setEnabled(false); // 置为disable，避免重复点击。
				new ReportSubmitTask(this).execute();
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903399);

		submitButton = (Button) findViewById(2131297674);
		contentInput = (EditText) findViewById(2131297653);
		
		sceneInfo = getIntent().getParcelableExtra("SCENE");

		findViewById(2131297612).setOnClickListener(this);

		// The size 8 must match both loop bounds and the eight IDs listed in onClick.
		reasonButtons = new RadioButton[8];
		reasonButtons[0] = (RadioButton) findViewById(2131297666);
		reasonButtons[1] = (RadioButton) findViewById(2131297667);
		reasonButtons[2] = (RadioButton) findViewById(2131297668);
		reasonButtons[3] = (RadioButton) findViewById(2131297669);
		reasonButtons[4] = (RadioButton) findViewById(2131297670);
		reasonButtons[5] = (RadioButton) findViewById(2131297671);
		reasonButtons[6] = (RadioButton) findViewById(2131297672);
		reasonButtons[7] = (RadioButton) findViewById(2131297673);

		submitButton.setOnClickListener(this);

		for (int i = 0; i < 8; i++) {
			reasonButtons[i].setOnClickListener(this);
		}

		// Preselecting the first reason means selectedReason is never empty unless button text is
		// empty.
		reasonButtons[0].setChecked(true); // 默认选第一个
		selectedReason = reasonButtons[0].getText().toString();
		
		// contentView was captured in the base onCreate, before setContentView here.
		WeatherBackgroundManager.getInstance(this).isViewVisible(this.contentView, this.getWindowManager().getDefaultDisplay()); 
		
		View root = findViewById(2131297624);
		ViewTreeObserver observer = root.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new KeyboardScrollListener(this, root));
		
		onMessage("ReportActivity");
	}


}
