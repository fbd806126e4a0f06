/*
 * Updates the hosting activity's UI from WebView events. It asks the user about geolocation for an
 * origin, shows JavaScript alerts as toasts, drives the progress bar and refresh button image, and
 * records page titles. It writes fields of WebViewActivityForJS directly, including the loading
 * flag and titleHistory, which WebViewPageClient.pageFinished also pushes titles onto.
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

class WebViewChromeClient extends WebChromeClient {
	final WebViewActivityForJS activity;
	WebViewChromeClient(WebViewActivityForJS activity){
		this.activity = activity;
	}
	@Override
	public void onGeolocationPermissionsShowPrompt(
			final String origin,
			final GeolocationPermissions.Callback callback) {
		// OK, Cancel and dismissing the dialog each call the callback once. The third argument,
		// false, means the answer is not retained for later requests.
		new AlertDialog.Builder(this.activity)
				.setMessage(origin)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, true, false);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, false, false);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						callback.invoke(origin, false, false);
					}
				})
				.show();
		super.onGeolocationPermissionsShowPrompt(origin,callback);
	}
	
	@Override
	public boolean onJsAlert(WebView webView, String url, String message, final JsResult result){
		boolean flag = false;
		try{
			// The alert is confirmed at once so the page's script resumes. Returning true tells
			// WebView the alert was handled, so no dialog is shown. False is returned only if
			// confirm or the toast throws.
			result.confirm();
			Toast.makeText(this.activity, message, Toast.LENGTH_SHORT)
            .show();
			flag = true;
		}catch(Exception e){
			
		}
		return  flag;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress){

	// The first value below 100 after a finished load shows the bar, swaps the refresh button to
	// its stop image and sets loading. Later values below 100 only move the bar.
	if (newProgress == 100) {
		this.activity.progressBar.setVisibility(View.GONE);
		this.activity.refreshButton.setImageResource(R.drawable.scene_my_uplaod);
		this.activity.loading = false;
	} else {
		if(this.activity.progressBar.getVisibility() == View.GONE){
			this.activity.progressBar.setVisibility(View.VISIBLE);
			this.activity.refreshButton.setImageResource(R.drawable.scene_stop);
			this.activity.loading = true;
		}
		this.activity.progressBar.setProgress(newProgress);
	}
	super.onProgressChanged(view, newProgress);

	}
	@Override
	public void onReceivedTitle(WebView view, String title){
		super.onReceivedTitle(view, title);
		if(this.activity.titleView != null){
			this.activity.titleHistory.push(title);
			this.activity.titleView.setText(title);
		}
	}
}
