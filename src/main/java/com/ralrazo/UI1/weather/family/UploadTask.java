/*
 * Runs FamilyCityUploader.postFamilyCities off the main thread. Its Boolean result is passed to
 * onPostExecute, which ignores it.
 */
package com.ralrazo.UI1.weather.family;

import android.os.AsyncTask;

public class UploadTask extends AsyncTask<Void, Void, Boolean> {
	final FamilyCityUploader owner;

	public UploadTask(FamilyCityUploader obj) {
		owner = obj;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return owner.postFamilyCities();
	}
	@Override
	protected void onPostExecute(Boolean result) {
	}
}
