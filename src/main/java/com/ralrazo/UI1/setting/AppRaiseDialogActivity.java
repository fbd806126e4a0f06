/*
 * Shows a modal prompt whose title, text and buttons come from a JSON object stored under the
 * "appPraise" config key. A caller builds that object with loadPraiseInfo and passes it to start,
 * which hands it over through PendingLaunch rather than Intent extras. onCreate takes it back and
 * binds the texts. Each entry of the "buttons" array becomes a view whose click listener receives
 * this activity, the entry's act string and its stat label. saveAndFinish replaces the stored
 * object with the last time, the chosen act and the client version, then closes the activity.
 */
package com.ralrazo.UI1.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.UI1.R;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.dialog.PendingLaunch;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.core.EnvironmentInfo;
import com.nd.calendar.request.RequestUrl;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppRaiseDialogActivity extends Activity {

	private JSONObject praiseInfo;

	public static JSONObject loadPraiseInfo(Context context) {
		ConfigHelper configHelper = ConfigHelper.getInstance(context
				.getApplicationContext());
		// isNew is 1 when no lastVersion has been stored (read as 0) and 2 otherwise.
		int nNew = 2;
		if (configHelper.getInt("lastVersion", 0) == 0) {
			nNew = 1;
		}
		String appPraise = configHelper.getStringOrDefault("appPraise", "{}");
		JSONObject praiseInfo = null;

		// If the stored string is not valid JSON, the constructor throws, the exception is dropped
		// and the method returns null.
		try {
			praiseInfo = new JSONObject(appPraise);
			praiseInfo.put("isNew", nNew);
		} catch (Exception e) {

		}

		return praiseInfo;
	}

	private void bindTexts() {
		((TextView) findViewById(R.id.tv_app_raise_dialog_title)).setText(praiseInfo.optString("title"));
		((TextView) findViewById(R.id.tv_app_raise_dialog_text)).setText(praiseInfo.optString("text"));
		addButtons();
	}

	public static void start(Context context, JSONObject praiseInfo) {
		Intent intent = new Intent(context, AppRaiseDialogActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingLaunch.startWithPending(context, intent, praiseInfo);
		CalendarAnalytics.trackEvent(context, 240013);
	}

	/**
	 * act is stored as lastcAct, and optString becomes the analytics label, with null sent as an
	 * empty label. The saved object keeps only lastTime from praiseInfo, so title, text and
	 * buttons are not written back.
	 */
	void saveAndFinish(String act, String optString) {
		JSONObject save = new JSONObject();
		try {
			save.put("lastTime", praiseInfo.opt("lastTime"));
			save.put("lastcAct", act);
			save.put("lastSv", EnvironmentInfo.clientVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}

		CalendarAnalytics.trackEventWithLabel(this,
				240014, optString == null ? "" : optString);

		ConfigHelper configHelper = ConfigHelper.getInstance(getApplicationContext());
		configHelper.putString("appPraise", save.toString());
		finish();
	}

	private void addButton(String title, String act, String label) {
		// act is parsed as a request URL. Action code 0 gives the primary-styled button, 12 gives
		// the market button, and any other code gives the secondary one. For example, an act with
		// code 5 goes to addSecondaryButton.
		int actionCode = ActionUrlRouter.getActionCode(new RequestUrl(act));
		if (actionCode == 0) {
			addPrimaryButton(title, act, label);
		} else if (actionCode == 12) {
			addMarketButton(title, act, label);
		} else {
			addSecondaryButton(title, act, label);
		}
	}

	private void addButtons() {
		try {
			// getJSONArray throws when "buttons" is absent, so the catch leaves the dialog with no
			// buttons. An entry that is not an object also throws, and every later entry is
			// skipped.
			JSONArray abuttons = praiseInfo.getJSONArray("buttons");
			if (abuttons != null) {
				for (int i = 0; i < abuttons.length(); i++) {
					JSONObject abutton = abuttons.getJSONObject(i);
					String title = abutton.optString("title");
					String act = abutton.optString("act");
					// label stays empty when the entry has no stat object.
					String label = "";
					JSONObject jsStat = abutton.optJSONObject("stat");
					if (jsStat != null)
						label = jsStat.optString("label", "");
					addButton(title, act, label);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Assigned in onCreate. The add*Button methods append to it, so it must be set before
	 * bindTexts runs.
	 */
	private ViewGroup buttonContainer;

	private void addPrimaryButton(String title, String act, String optString) {
		View btn = View.inflate(this, R.layout.layout_app_raise_btn_ok, null);
		btn.setOnClickListener(new PraiseButtonListener(this, act, optString));
		((TextView) btn.findViewById(R.id.tv_raise_btn)).setText(title);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		buttonContainer.addView(btn, layoutParams);
	}

	/**
	 * Opens the store page for a fixed package id. When no activity handles the market URI,
	 * startActivity throws and a short toast is shown instead.
	 */
	final void openMarket() {
		try {
			Uri marketUri = Uri
					.parse("market://details?id=com.ralrazo.UI1");
			Intent marketIntent = new Intent(
					android.content.Intent.ACTION_VIEW, marketUri);
			startActivity(marketIntent);
		} catch (Exception e) {
			Toast.makeText(this, "未安装市场软件！", Toast.LENGTH_SHORT).show();
		}
	}

	private void addSecondaryButton(String title, String act, String optString) {
		View btn = View.inflate(this, R.layout.layout_app_raise_btn_normal,
				null);
		btn.setOnClickListener(new AppRaiseOpenListener(this, act, optString));
		((TextView) btn.findViewById(R.id.tv_raise_btn)).setText(title);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		buttonContainer.addView(btn, layoutParams);
	}

	/**
	 * Uses the same normal-style layout as the secondary button; only the click listener class
	 * differs.
	 */
	private void addMarketButton(String title, String act, String optString) {
		View btn = View.inflate(this, R.layout.layout_app_raise_btn_normal,
				null);
		btn.setOnClickListener(new AppRaiseClickListener(this, act, optString));
		((TextView) btn.findViewById(R.id.tv_raise_btn)).setText(title);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		buttonContainer.addView(btn, layoutParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_raise_dialog);

		// Together with onKeyDown swallowing Back, neither an outside tap nor the Back key
		// dismisses the dialog.
		setFinishOnTouchOutside(false);

		buttonContainer = (ViewGroup) findViewById(R.id.fl_raisebtn_cot);

		// buttonContainer and praiseInfo must both be set before bindTexts builds the buttons.
		praiseInfo = (JSONObject) PendingLaunch.takePendingData(this);

		bindTexts();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the Back press, so the activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
