/*
 * Sends a report for the activity's scene on a background thread, with the selected reason and the
 * typed text. Back on the UI thread it re-enables the submit button, then either shows a thank-you
 * toast and finishes the activity or shows the error through AvatarLoader.
 */
package com.ralrazo.scenelib.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.data.SceneRepository;

class ReportSubmitTask extends AsyncTask {

	StringBuilder messageBuilder = new StringBuilder();

	final ReportActivity activity;
	public ReportSubmitTask(ReportActivity activity) {
		this.activity = activity;
	}
	
	protected Integer submitReport(Void... params) {
	    // The same messageBuilder is later handed to showError when the result code is nonzero.
	    return SceneRepository.getInstance().reportScene(activity.activityContext, 
	    		activity.sceneInfo.sceneId, activity.selectedReason, activity.contentInput.getText().toString(),
	    		messageBuilder);
	}

	protected void onReportResult(Integer result) {
		super.onPostExecute(result);
		// The button is re-enabled on both success and failure.
		activity.submitButton.setEnabled(true);
		if (result.intValue() == 0) {
			Toast.makeText(activity.activityContext, 
					R.string.tip_submit_report, 
					Toast.LENGTH_LONG).show();
			activity.finish();
		} else {
			AvatarLoader.showError(activity.activityContext,
					result.intValue(),
					messageBuilder);
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return submitReport();
	}

	@Override
	protected void onPostExecute(Object result) {
		onReportResult((Integer) result);
	}

}
