/*
 * Relays WebView chrome events to the owning activity's widgets. Location requests get a dialog
 * that cannot be cancelled. JavaScript alerts are confirmed at once and shown as a short toast.
 * Page progress drives the progress bar, the reload/stop icon and the activity's loading flag, and
 * each received title is pushed onto the activity's history stack and shown.
 */
package com.ralrazo.scenelib.activity.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
	public void onGeolocationPermissionsShowPrompt(final String origin,
			final GeolocationPermissions.Callback callback) {
		// Because the dialog cannot be cancelled, only one of its two buttons answers the request.
		// The third argument false means the answer is not remembered for later requests from the
		// same origin.
		new AlertDialog.Builder(activity)
				.setMessage(origin + " 请求获取您的位置")
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int w) {
								callback.invoke(origin, true, false);
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int w) {
								callback.invoke(origin, false, false);
							}
						}).show();
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		boolean result2;
		try {
			// The alert is confirmed before the toast, so the page script resumes at once. If
			// either step throws, false is returned.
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
			// The visibility check makes the icon swap and the loading flag change happen once per
			// load, not on every step. For example, updates of 10, 40 and 70 switch the icon only
			// at 10.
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
		// A title is pushed onto the history only when a title view exists.
		if (activity.titleView != null) {
			activity.history.push(title);
			activity.titleView.setText(title);
		}
	}
}
