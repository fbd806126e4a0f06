/*
 * Host activity for the platform's framed panel screens. onCreate checks that the SDK is
 * initialized, builds an NdPlatformPanelHelper content view and a FrameNavigator, registers the
 * navigator with FrameManager, and shows the category and view named by the intent extras. Key
 * presses and activity results go to the current inner content first. On finish, it delivers
 * queued results from CallbackQueue to the NdMiscCallbackListener listeners and calls the panel
 * close listener. Session state is saved and restored through SessionManager.
 */
package com.nd.commplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.frame.BackKeyHandler;
import com.nd.commplatform.frame.CallbackQueue;
import com.nd.commplatform.frame.FrameManager;
import com.nd.commplatform.frame.FrameNavigator;
import com.nd.commplatform.frame.OrientationState;
import com.nd.commplatform.frame.SessionManager;
import com.nd.commplatform.frame.ToastStrings;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdPlatformPanelHelper;

public class SNSControlCenterActivity extends Activity {

	protected NdPlatformPanelHelper panelHelper;
	protected FrameNavigator contentController;

	/**
	 * After refresh, each pending code is read and then cleared before its listener is called, so
	 * a code is delivered once; slot 3 is cleared together with slot 1 but never delivered.
	 */
	private static void handlePendingCallbacks() {
		CallbackQueue.refresh();
		if (CallbackQueue.hasPending(1)) { // 登录
			int pendingCode = CallbackQueue.getPendingCode(1);
			CallbackQueue.clearPending(1);
			CallbackQueue.clearPending(3);
			NdMiscCallbackListener.notifyLoginProcess(pendingCode);
		}

		if (CallbackQueue.hasPending(2)) { // 支付
			int pendingCode = CallbackQueue.getPendingCode(2);
			CallbackQueue.clearPending(2);
			NdMiscCallbackListener.notifyPayProcess(pendingCode);
		}

		if (CallbackQueue.hasPending(4)) { // 添加第三方绑定账号统一代码
			int pendingCode = CallbackQueue.getPendingCode(4);
			CallbackQueue.clearPending(4);
			NdMiscCallbackListener.notifyOAuthResult(pendingCode, CallbackQueue.thirdAccountInfo);
		}
	}

	/**
	 * Initializes the SDK with game id 0 and only this activity as context; used on the
	 * uninitialized path and when state is restored.
	 */
	private void initAppInfo(Bundle savedInstanceState) {
		NdAppInfo appInfo = new NdAppInfo();
		appInfo.setContext(this);
		NdCommplatform.getInstance().initialize(0, appInfo);
	}

	private void applyOrientation() {
		// Orientation 0 is portrait, 1 is landscape, and any other value follows the sensor; it is
		// set before super.onCreate so the window is created with it.
		switch (OrientationState.orientation) {
		case 0:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case 1:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			break;
		}
	}

	@Override
	public void finish() {
		// Cleanup and result delivery run after super.finish, and the early exits in onCreate and
		// onRestoreInstanceState also pass through here, so queued results are delivered even when
		// no panel was built.
		super.finish();
		if (panelHelper != null) {
			panelHelper.release();
			panelHelper = null;
		}
		handlePendingCallbacks();
		// A nonzero user-info code is reset to 0 before its listener is called, so it is delivered
		// only once.
		if (CallbackQueue.userInfoChangeCode != 0) { // 修改用户信息
			int tempInt = CallbackQueue.userInfoChangeCode;
			CallbackQueue.userInfoChangeCode = 0;
			NdMiscCallbackListener.notifyUserInfoChange(tempInt);
		}
		if (null != OrientationState.panelCloseListener) {
			OrientationState.panelCloseListener.onPanelClosed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (null != contentController) {
			NdFrameInnerContent content = contentController.getCurrentContent();
			if (null != content) {
				content.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (null != contentController) {
			contentController.onConfigChanged(newConfig);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		applyOrientation();

		super.onCreate(savedInstanceState);

		// A status of 0 or below means the SDK is not ready: it is initialized, a tip is shown,
		// and the activity closes without building the panel.
		if (NdCommplatform.getInstance().getStatus() <= 0) {
			initAppInfo(savedInstanceState);
			Toast.makeText(this, ToastStrings.notInitializedTip, Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		panelHelper = new NdPlatformPanelHelper();
		panelHelper.init(this);
		setContentView(panelHelper.getContentView());

		contentController = new FrameNavigator(this, panelHelper);
		FrameManager.setNavigator(contentController);
		// Missing extras default to -1 for both the category and the view index.
		int category = getIntent().getIntExtra("intent_category", -1);
		int index = getIntent().getIntExtra("intent_view", -1);

		panelHelper.setCategory(category);
		FrameManager.showContent(category, index, null);
	}

	@Override
	protected void onDestroy() {
		// FrameManager drops its navigator before the activity is torn down.
		FrameManager.destroyNavigator();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (null != contentController) {
			NdFrameInnerContent content = contentController.getCurrentContent();
			if (null != content && content.onKeyDown(keyCode, event)) {
				return true;
			}
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// When the current content does not handle Back, the previous view is shown and
				// the key is always consumed, so the default handling does not run on this path.
				FrameManager.showPreView((BackKeyHandler) null);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The session is restored before re-initializing; if no session comes back, the activity
		// closes.
		SessionManager.getInstance().restoreState(savedInstanceState);
		initAppInfo(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
		if (SessionManager.getInstance().getSession() == null) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this navigator again on resume, because SNSLoginActivity also sets the
		// FrameManager navigator.
		FrameManager.setNavigator(contentController);
		// When SessionManager reports that a refresh is needed, the current content is fully
		// refreshed.
		boolean isFullBackRefresh = SessionManager.getInstance().needsRefresh();
		if (isFullBackRefresh) {
			FrameManager.refreshCurrent(isFullBackRefresh);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		SessionManager.getInstance().saveState(outState);
		super.onSaveInstanceState(outState);
	}

}
