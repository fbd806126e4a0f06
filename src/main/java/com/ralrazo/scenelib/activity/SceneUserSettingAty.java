/*
 * Shows the user's scene settings as three checkboxes and saves only the ones changed when the
 * user leaves by the back button. bindCheckBox stores each box's original mode as a view tag.
 * saveCheckBox compares that tag with the checked state and starts a SaveSettingTask for each
 * difference. startSettings is the entry point; it checks the network and the login before opening
 * the screen.
 */
package com.ralrazo.scenelib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.R;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.common.ScenePageRequest;
import com.ralrazo.scenelib.common.SceneSettingMode;
import com.ralrazo.scenelib.data.SceneRepository;
import com.nd.calendar.request.NetworkUtil;

public class SceneUserSettingAty extends BaseSceneActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	CheckBox commentCheck;
	CheckBox favorCheck;
	CheckBox allowCommentCheck;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_scene_user_setting);
		initViews();
		// Settings are fetched by UserInfoLoadTask. Until a box is bound it carries no mode tag,
		// and saveCheckBox skips it.
		loadUserSettings();
		WeatherBackgroundManager instance = WeatherBackgroundManager.getInstance(this);
		instance.isViewVisible(contentView, getWindowManager().getDefaultDisplay());
		onMessage("SceneUserSettingAty");
	}

	private void initViews() {
		findViewById(R.id.top_bar_back).setOnClickListener(this);
		commentCheck = (CheckBox) findViewById(R.id.check_comment);
		favorCheck = (CheckBox) findViewById(R.id.check_favor);
		allowCommentCheck = (CheckBox) findViewById(R.id.check_allow_comment);
		
		findViewById(R.id.scene_user_label1).setOnClickListener(this);
		findViewById(R.id.scene_user_label2).setOnClickListener(this);
		findViewById(R.id.scene_user_label3).setOnClickListener(this);
		commentCheck.setOnCheckedChangeListener(this);
		favorCheck.setOnCheckedChangeListener(this);
		allowCommentCheck.setOnCheckedChangeListener(this);
	}


	/**
	 * Offline, only a toast is shown. Online but not logged in, a progress dialog appears and
	 * login runs with SceneLoginCallback instead of opening the screen. A logged-in user goes
	 * straight to the screen.
	 */
	public static void startSettings(Context context) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT).show();
		} else {
			SceneRepository repository = SceneRepository.getInstance();
			if (!repository.isLoggedIn()) {
				LoginManager loginManager = LoginManager.getInstance(context);
				loginManager.showProgress(context, "正在加载，请稍候...");
				SceneLoginCallback callback = new SceneLoginCallback(loginManager, context);
				loginManager.login(context, callback, true);
			} else {
				Intent intent = new Intent(context, SceneUserSettingAty.class);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Checks the box only for SceneSettingMode.ON and keeps the original mode in the tag, which
	 * saveCheckBox treats as the stored value.
	 */
	void bindCheckBox(CheckBox checkBox, int mode) {
		checkBox.setChecked(mode == SceneSettingMode.ON);
		checkBox.setTag(R.id.tag_setting_mode, mode);
	}
	
	/**
	 * Example: the tag holds ON and the box is now unchecked, so newState true differs from false
	 * and a SaveSettingTask sends OFF. If the tag holds ON and the box is still checked, nothing
	 * is sent.
	 */
	private void saveCheckBox(CheckBox checkbox, ScenePageRequest request) {
		if (checkbox.getTag(R.id.tag_setting_mode) != null) {
			int oldMode = (Integer) checkbox.getTag(R.id.tag_setting_mode);
			boolean newState = oldMode == SceneSettingMode.ON;
			if (newState != checkbox.isChecked()) {
				int newMode = checkbox.isChecked() ? SceneSettingMode.ON : SceneSettingMode.OFF;
				SaveSettingTask saveTask = new SaveSettingTask(this, request, newMode);
				saveTask.start();
			}
		}
	}
	
	private void loadUserSettings() {
		UserInfoLoadTask loadTask = new UserInfoLoadTask(this);
		loadTask.start();
	}

	/**
	 * The change is undone only when AvatarLoader reports no cache and the network is down; a long
	 * toast is shown first.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!AvatarLoader.hasCache()) {
			boolean connected = NetworkUtil.isNetworkAvailable(activityContext);
			if (!connected) {
				Toast.makeText(activityContext, R.string.error_network, Toast.LENGTH_LONG).show();
				// The listener is detached while the box is reset, so setChecked does not call
				// back into this method and flip the box again.
				buttonView.setOnCheckedChangeListener(null);
				buttonView.setChecked(!isChecked);
				buttonView.setOnCheckedChangeListener(this);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_bar_back:
			// 保存个人信息
			saveCheckBox(commentCheck, ScenePageRequest.comment);
			saveCheckBox(favorCheck, ScenePageRequest.favor);
			saveCheckBox(allowCommentCheck, ScenePageRequest.allow_comment);
			finish();
			break;
		case R.id.scene_user_label1:
			// Label taps forward to their checkbox with performClick, which toggles it and so also
			// passes through onCheckedChanged.
			commentCheck.performClick();
			break;
		case R.id.scene_user_label2:
			favorCheck.performClick();
			break;
		case R.id.scene_user_label3:
			allowCommentCheck.performClick();
			break;
		}
	}
	
	
	
}
