/*
 * Uploads one scene in the background and reports the outcome. onPreExecute tells AvatarLoader the
 * upload has begun, and doInBackground calls SceneRepository.uploadScene with the logged-in
 * account id. handleResult then ends the AvatarLoader upload, shows toasts, logs an analytics
 * event and sends a broadcast.
 */
package com.ralrazo.scenelib.data;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.model.Uploading;

class UploadTask extends AsyncTask {
	final UploadManager owner;
	StringBuilder buffer = new StringBuilder();
	Uploading uploading;
	public UploadTask(UploadManager owner, Uploading uploading){
		this.owner = owner;
		this.uploading = uploading;
	}
	
	protected Integer doUpload(Void...  params) {
		SceneRepository repository = SceneRepository.getInstance();
		return repository.uploadScene(this.owner.context, LoginManager.getInstance(this.owner.context).getAccountId(), uploading, buffer);
	}
	protected void handleResult(Integer errorCode) {
		super.onPostExecute(errorCode);
		AvatarLoader.getInstance().endUpload(owner.context, uploading);
		if(errorCode == 0){
			Toast.makeText(owner.context, R.string.scene_upload_success, Toast.LENGTH_SHORT).show();
		}
		// A failure code equal to this string resource id gets its own toast. Every nonzero code
		// is still treated as a failure below.
		if (errorCode == R.string.scene_upload_fail_for_no_location) {
			Toast.makeText(owner.context, R.string.scene_upload_fail_for_no_location, Toast.LENGTH_SHORT).show();
		}
		// 发上传广播
		if(errorCode != 0){
			CalendarAnalytics.trackEvent(owner.context, 180504);//上传失败
			Intent intent = new Intent("com.ralrazo.scene.falied");
			this.owner.context.sendBroadcast(intent);
			return;
		}
		CalendarAnalytics.trackEvent(owner.context, 180503);//上传成功
		uploading.hasLocation = true;
		Intent intent = new Intent("com.ralrazo.scene.refresh");
		this.owner.context.sendBroadcast(intent);
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		// The raw AsyncTask passes its Object array on. The cast holds because upload executes the
		// task with a Void array.
		return this.doUpload((Void[])arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.handleResult((Integer)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		AvatarLoader.getInstance().beginUpload(this.owner.context, uploading);
	}
	
}
