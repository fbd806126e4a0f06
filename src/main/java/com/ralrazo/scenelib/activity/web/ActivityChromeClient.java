package com.ralrazo.scenelib.activity.web;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.ralrazo.UI.R;

class ActivityChromeClient extends WebChromeClient {
	final CommonWebViewActivity activity;

	ActivityChromeClient(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		callback.invoke(origin, true, false);
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		boolean result2;
		try {
			result.confirm();
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			result2 = true;
		} catch (Exception ex) {
			result2 = false;
		}
		return result2;
	}

	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
			activity.reloadButton.setImageResource(R.drawable.btn_navi_refresh);
			activity.loading = false;
		} else {
			if (activity.progressBar.getVisibility() == View.GONE) {
				activity.progressBar.setVisibility(View.VISIBLE);
				activity.reloadButton
						.setImageResource(R.drawable.btn_navi_stop);
				activity.loading = true;
			}
			activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (activity.titleView != null) {
			activity.history.push(title);
			activity.titleView.setText(title);
		}
	}
}
