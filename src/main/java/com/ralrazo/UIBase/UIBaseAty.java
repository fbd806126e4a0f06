/*
 * Base activity that screens extend. onCreate removes the title bar, fetches the shared
 * WeatherBackgroundManager and stores the screen size in static fields, while onPause and onResume
 * pair the analytics and BatSDK session calls. It also offers one progress dialog at a time,
 * closed on pause, and a one-second tap guard.
 */
package com.ralrazo.UIBase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.baidu.batsdk.BatSDK;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.analytics.NdAnalytics;

public class UIBaseAty extends Activity {

    /**
     * Static and overwritten by every onCreate, so all activities read the size measured last; the
     * value is 0 until the first activity is created.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
	public WeatherBackgroundManager controller = null;
	private ProgressDialog progressDialog;
	/** The name the screen is known by in the analytics, e.g. "CitySetting"; null when unnamed. */
	private String pageName;
	
	public UIBaseAty() {
		super();
	}

	public void setPageName(String name) {
		pageName = name;
	}

	public String getPageName() {
		return pageName;
	}
	/**
	 * Guards against double taps: the view stays disabled for 1000 ms, then EnableViewRunnable
	 * turns it back on through the view's own message queue.
	 */
	public void disableBriefly(View v) {
		if(v != null) {
			v.setEnabled(false);
			v.postDelayed(new EnableViewRunnable(this, v), 1000);
		}
	}
	public void notifyMessage(String message) {
	}
	
	protected void showProgress(String messge) {
		// Closing any earlier dialog first keeps at most one on screen; the new one can't be
		// cancelled by the user, so code must close it with dismissProgress.
		dismissProgress();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(messge);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

    public void adaptViewAt(int oId) {
        View view = findViewById(oId);
        // controller is set only in onCreate, so this must not be called before that.
        controller.isViewVisible(view, getWindowManager().getDefaultDisplay());
    }

    @Override
    public void finish() {
        hideKeyboard();
        super.finish();
    }

    public void hideKeyboard() {
        // getCurrentFocus() can be null; the exception this causes is swallowed and the keyboard
        // is left as it is.
        try {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

	protected void dismissProgress() {
		try {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must stay ahead of any setContentView in subclasses, because Android rejects window
        // features requested after the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        controller = WeatherBackgroundManager
                .getInstance(getBaseContext());
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        NdAnalytics.onStartSession(this);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissProgress();
        CalendarAnalytics.stopSession(this);
        BatSDK.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CalendarAnalytics.startSession(this);
        BatSDK.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
