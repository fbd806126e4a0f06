/*
 * Screen showing one app's details: it reads the app id and entry from the launching intent, shows
 * any cached detail from GameDatabase at once, and always sends an AppDetailRequest, passing a
 * GameDetailCallback that receives this activity. The detail view is a GameDetailView that is
 * paused, released and rebuilt as new data is shown. A full wake lock is acquired in onResume and
 * released in onPause. On finishing, a broadcast limited to this app's package is sent.
 */
package com.nd.commplatform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nd.analytics.NdAnalytics;
import com.nd.commplatform.promot_obf.AppDetail;
import com.nd.commplatform.promot_obf.AppDetailRequest;
import com.nd.commplatform.promot_obf.DialogViewHolder;
import com.nd.commplatform.promot_obf.GameDatabase;
import com.nd.commplatform.promot_obf.GameDetailRecord;
import com.nd.commplatform.promot_obf.GameDetailCallback;
import com.nd.commplatform.promot_obf.GameDetailView;
import com.nd.commplatform.promot_obf.IdRes;
import com.nd.commplatform.promot_obf.LayoutRes;
import com.nd.commplatform.promot_obf.ServiceConfig;
import com.nd.commplatform.promot_obf.StringRes;
import com.nd.gamecommunity.protocol.entity.NdAppEntry;

import org.json.JSONException;
import org.json.JSONObject;

public class GameDetail extends BaseActivity implements View.OnClickListener {

	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;

	private long appId = 0;
	private String appName = "";

	private DialogViewHolder titleBar;

	private GameDetailView panel;
	private ViewGroup container;
	private ProgressBar progressBar;

	private NdAppEntry appEntry;

	/**
	 * These static accessors take the activity as an argument and expose its private fields to
	 * code outside the class.
	 */
	public static String getAppName(GameDetail detail) {
		return detail.appName;
	}

	public static String setAppName(GameDetail detail, String appName) {
		detail.appName = appName;
		return appName;
	}

	public static long getAppId(GameDetail detail) {
		return detail.appId;
	}

	public static AppDetail setDetailData(GameDetail detail, AppDetail detailData) {
		detail.detailData = detailData;
		return detailData;
	}

	public static AppDetail getDetailData(GameDetail detail) {
		return detail.detailData;
	}

	/**
	 * The id extra must be nonzero, because onCreate closes the screen when it finds 0.
	 */
	public static void start(Context context, long id, NdAppEntry appData) {
		Intent intent = new Intent();
		intent.setClass(context, GameDetail.class);
		intent.putExtra("id", id);
		intent.putExtra("data", appData);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A layout id of 0 means the resource was not resolved, so a toast saying resources were
		// not found and the game center is exiting is shown before closing.
		if (LayoutRes.gameDetail == 0) {
			Toast.makeText(this, "未找到资源，退出游戏中心", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		setContentView(LayoutRes.gameDetail);
		appId = getIntent().getLongExtra("id", 0);
		appEntry = (NdAppEntry) getIntent().getParcelableExtra("data");
		// Falls back to an id from the saved instance state when the intent carries none.
		if (appId == 0 && savedInstanceState != null) {
			appId = savedInstanceState.getLong("id", 0);
		}
		if (appId == 0) {
			finish();
			return;
		}
		initViews();
		loadDetail();
		// Records analytics event code 1001, with the app id as its label.
		NdAnalytics.onAccumulatedEvent(this, 1001, String.valueOf(appId));
	}

	private AppDetail detailData = null;

	protected void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's back button is wired to this listener, so any click releases the
		// panel and closes the screen.
		panel.release();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releasePanel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Releases the panel before the default Back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && panel != null) {
			panel.release();
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		super.onPause();
		// The power manager and wake lock are created here or in onResume, whichever runs first;
		// the lock is released on every pause and acquired on every resume, so the screen stays on
		// only while this activity is in front.
		if (powerManager == null) {
			powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		}
		if (wakeLock == null) {
			wakeLock = powerManager.newWakeLock(
					PowerManager.FULL_WAKE_LOCK, "My Lock");
		}
		if (wakeLock != null) {
			wakeLock.release();
		}
		// When finishing, the panel is released and the broadcast sent; otherwise the panel is
		// only paused, and onResume calls refreshState on it.
		if (isFinishing()) {
			releasePanel();
			sendDetailBroadcast();
		} else {
			if (panel != null) {
				panel.onPause();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (powerManager == null) {
			powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		}
		if (wakeLock == null) {
			wakeLock = powerManager.newWakeLock(
					PowerManager.FULL_WAKE_LOCK, "My Lock");
		}
		if (wakeLock != null) {
			wakeLock.acquire();
		}
		if (panel != null) {
			panel.refreshState();
		}
	}

	public void hideProgress() {
		progressBar.setVisibility(View.INVISIBLE);
	}

	private void initViews() {
		titleBar = new DialogViewHolder(findViewById(IdRes.titleBar));
		if (appEntry != null) {
			String appName = appEntry.getName();
			if (!TextUtils.isEmpty(appName)) {
				titleBar.setMessage(appName);
			} else {
				titleBar.setMessage("");
			}
		}
		titleBar.getPrimaryButton().setText(StringRes.back);
		titleBar.getPrimaryButton().setOnClickListener(this);
		titleBar.getSecondaryButton().setVisibility(View.INVISIBLE);
		container = (ViewGroup) findViewById(IdRes.contentContainer);
		progressBar = (ProgressBar) findViewById(IdRes.progressBar);
		panel = new GameDetailView(this);
		container.addView(panel.getRootView());
	}

	/**
	 * A cached record's content is parsed as JSON into an AppDetail and shown at once; if parsing
	 * fails, appName is reset and the progress bar appears instead. The network request is sent
	 * either way.
	 */
	private void loadDetail() {
		GameDetailRecord gameDetail = GameDatabase.findGameDetail(appId);
		AppDetail ad = null;
		if (gameDetail != null) {
			appName = gameDetail.getModified();
			try {
				JSONObject json = new JSONObject(gameDetail.getContent());
				ad = new AppDetail(json);
			} catch (JSONException e) {
				appName = "";
				e.printStackTrace();
			}
		}
		if (ad != null) {
			showPanel(ad);
		} else {
			showProgress();
		}
		detailData = ad;
		requestDetail();
	}

	/**
	 * Lets code outside the class swap new detail data into the screen.
	 */
	public static void showDetail(GameDetail detail, AppDetail appDetail) {
		detail.replacePanel(appDetail);
	}

	private void replacePanel(AppDetail detail) {
		// Clears the container and pauses and releases the old panel before showPanel builds a new
		// one, so only one GameDetailView is attached.
		container.removeAllViews();
		if (panel != null) {
			panel.onPause();
			panel.release();
			panel = null;
		}
		showPanel(detail);
	}

	private void releasePanel() {
		if (panel != null) {
			panel.onPause();
			panel.release();
			panel = null;
		}
	}

	private void requestDetail() {
		// Registered with BaseActivity so the request is cancelled when this activity finishes or
		// is destroyed.
		addDisposable(AppDetailRequest.createRequest(GameDetail.this, appId,
				ServiceConfig.ticket, appName, new GameDetailCallback(this)));
	}

	private void sendDetailBroadcast() {
		Intent intent = new Intent();
		intent.setPackage(getPackageName());
		intent.setAction("com.nd.commplatform.gamedetail");
		sendBroadcast(intent);
	}

	private void showPanel(AppDetail detail) {
		// A new panel is built only after replacePanel or releasePanel has set it to null;
		// otherwise the existing panel is bound to the new data.
		if (panel == null) {
			panel = new GameDetailView(this);
			container.addView(panel.getRootView());
		}
		panel.bind(detail, appEntry);
	}

}
